/*
 * Builds the app's info screen with a version line, a clickable store link and a cooperation email
 * button, and handles back and close navigation. The layout is drawn edge-to-edge, so onCreate
 * registers this activity as the root's insets listener, and onApplyWindowInsets pads the top
 * spacer and offsets the button views by the system bar sizes. Clicks route into companion helpers
 * that finish the activity or open an email chooser. onDestroy detaches the listeners that
 * onCreate attached.
 */
package metro.talnefen.ru.metro.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import metro.talnefen.ru.metro.databinding.ActivityInfoBinding
import metro.talnefen.ru.metro.utils.Utils
import ru.talnefen.metro.R

class InfoActivity : BaseActivity(), OnApplyWindowInsetsListener {

    private var binding: ActivityInfoBinding? = null

    /**
     * Span attached to the trailing store text in onCreate; it opens the store listing for this
     * app's own package.
     */
    private val playStoreLink: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The activity's package name goes into both the market URI and the web fallback URI.
            val packageName = packageName
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No store app installed: open the store page in a browser instead
                val httpsUri =
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                startActivity(Intent(Intent.ACTION_VIEW, httpsUri))
            }
        }

        // Removes the default underline and colours the link through Utils.getThemeColor, which is
        // given the theme accent attribute and colorAccent.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = Utils.getThemeColor(
                R.attr.themeAccentColor,
                this@InfoActivity,
                R.color.colorAccent
            )
        }
    }

    private val emailClickListener =
        View.OnClickListener { view -> sendEmail(this, view) }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars; the resulting overlap is corrected in
        // onApplyWindowInsets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        binding = ActivityInfoBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            it.root?.let { v -> ViewCompat.setOnApplyWindowInsetsListener(v, this) }
        }

        Utils.resetTaskDescription(this)

        binding?.let { b ->
            b.imgvBackButton.run {
                setImageDrawable(arrowBackDrawable)
                setOnClickListener { onCloseClick(this@InfoActivity, it) }
            }

            b.infoTxvLinkCooperation?.setOnClickListener(emailClickListener)
        }

        // The version label is the localized prefix followed by a fixed literal.
        val version = resources.getString(R.string.version) + " 3.2.16 (180)"
        binding?.infoTxvVersion?.text = version

        val replacedText = " Play Market"
        val ss = SpannableString(replacedText)
        // The span runs from index 1 to 12 of " Play Market", so the 11 characters "Play Market"
        // are clickable and the leading space only separates them from the existing description.
        ss.setSpan(playStoreLink, 1, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.infoTxvDescription?.also {
            it.append(ss)
            // Without LinkMovementMethod, taps on the TextView are never delivered to the
            // ClickableSpan.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // The callback is created enabled, so every back press is routed to handleBack, which
        // finishes the activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack(this@InfoActivity)
                }
            }
        )
    }

    /**
     * Clears the insets and click listeners set in onCreate. The binding itself is kept.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding?.let { b ->
            ViewCompat.setOnApplyWindowInsetsListener(b.root, null)
            b.infoTxvLinkCooperation.setOnClickListener(null)
            b.imgvBackButton.setOnClickListener(null)
        }
    }

    private fun finishActivity() {
        finish()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The same system bar insets are applied to all three views below.
        val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // The top spacer's height is set to the top inset, for example 24 px for a 24 px status
        // bar. This only happens when its params are LinearLayout params.
        binding?.correctTopContent?.let { top ->
            (top.layoutParams as? LinearLayout.LayoutParams)?.let { p ->
                p.height = sb.top
                top.layoutParams = p
            }
        }

        // The back button gets all four inset sides as margins, but only when its params are
        // ConstraintLayout params.
        binding?.imgvBackButton?.let { back ->
            (back.layoutParams as? ConstraintLayout.LayoutParams)?.let { p ->
                p.setMargins(sb.left, sb.top, sb.right, sb.bottom)
                back.layoutParams = p
            }
        }

        binding?.infoCooperationRl?.let { rl ->
            (rl.layoutParams as? ConstraintLayout.LayoutParams)?.let { p ->
                p.setMargins(sb.left, sb.top, sb.right, sb.bottom)
                rl.layoutParams = p
            }
        }
        // The insets are returned unchanged rather than consumed.
        return insets
    }

    companion object {
        fun handleBack(activity: InfoActivity) {
            activity.finishActivity()
        }

        private fun onCloseClick(activity: InfoActivity, view: View?) {
            activity.finish()
        }

        /**
         * Builds a mailto URI from the cooperation address string and wraps it in a chooser. If
         * starting it throws ActivityNotFoundException, a short toast is shown instead.
         */
        private fun sendEmail(activity: InfoActivity, view: View) {
            val urlLinkCooperation = view.resources.getString(R.string.link_cooperation)
            val intent = Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:$urlLinkCooperation"))
            try {
                activity.startActivity(
                    Intent.createChooser(
                        intent,
                        activity.resources.getString(R.string.send_email)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.no_application_found_email),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
