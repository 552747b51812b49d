/*
 * Lists the languages available for the stored country and lets the user pick one. onCreate binds
 * the views, sets up the toolbar with a back arrow and a localized title, then fills the list.
 * Leaving by the up arrow or by back both finish with RESULT_OK.
 */
package metro.talnefen.ru.metro.ui.language;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.BaseActivity;
import metro.talnefen.ru.metro.utils.Utils;
import metro.talnefen.ru.metro.utils.decorations.SpaceItemDecoration;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.LanguageRules;

public class LanguageChooserActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.language_recycler)
    RecyclerView languageRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);
        Utils.resetTaskDescription(this);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout, and must precede setSupportActionBar, which uses the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(arrowBackDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.language));
        setupLanguageList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // RESULT_OK is returned whether or not the language changed.
        setResult(Activity.RESULT_OK);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setupLanguageList() {

        // The rules are filtered by the country id held in Storage.
        List<LanguageRules> languageRules = App.getDatabase().findLanguageRulesByCountryId(Storage.INSTANCE.getCountryId());

        languageRecycler.setLayoutManager(new LinearLayoutManager(this));

        SpaceItemDecoration decoration = new SpaceItemDecoration(languageRecycler.getContext(), LinearLayoutManager.VERTICAL, 32, 0);
        Drawable drawable = ContextCompat.getDrawable(LanguageChooserActivity.this, Utils.getThemeResourceId(R.attr.themeRecyclerItemDividerDrawable, LanguageChooserActivity.this, R.drawable.recycler_item_divider));
        // The theme-chosen divider replaces the decoration's drawable before it is attached.
        decoration.setDrawable(drawable);
        languageRecycler.addItemDecoration(decoration);

        // The adapter sorts this list in place by rule id.
        LanguageAdapter adapter = new LanguageAdapter(languageRules, LanguageChooserActivity.this);
        languageRecycler.setAdapter(adapter);
    }
}
