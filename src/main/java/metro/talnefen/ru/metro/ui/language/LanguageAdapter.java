/*
 * Shows a country's language rules as radio-button rows, sorted by rule id when the adapter is
 * built. Each bind looks up the rule's language and its translated name, using the language id in
 * the languageId string resource. It checks the row whose key equals the app's selected language
 * and remembers that row's position. A click makes the language the app's selection and saves its
 * id and key in the "metro" preferences. It then refreshes the previous and the clicked row so
 * that only one stays checked.
 */
package metro.talnefen.ru.metro.ui.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import metro.talnefen.ru.metro.App;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.entity.LanguageRules;
import ru.talnefen.metro.database.entity.Languages;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {

    /**
     * The caller's list itself, reordered in place by sortRulesById.
     */
    private List languageRules;
    private Context context;
    /**
     * Position of the last bound checked row; it stays 0 until such a row has been bound.
     */
    private int selectedPosition;

    public LanguageAdapter(List languageRules, Context context) {
        this.languageRules = sortRulesById(languageRules);
        this.context = context;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_holder, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {

        // Integer.parseInt throws NumberFormatException if the languageId resource is not a whole
        // number.
        Languages language = App.getDatabase().findLanguageById(((LanguageRules) languageRules.get(holder.getAdapterPosition())).getLanguageId());
        String languageName = App.getDatabase().findTranslationMapByKeyLanguageId(language.getKey(), Integer.parseInt(context.getResources().getString(R.string.languageId))).getTranslation();

        holder.getText().setText(languageName);
        if (!App.getSelectedLanguage().getKey().equals(language.getKey())) {
            holder.getButton().setChecked(false);
        } else {
            holder.getButton().setChecked(true);
            selectedPosition = holder.getAdapterPosition();
        }

        // The lambda captures this row's holder and language, so a click always applies the
        // language shown in that row.
        holder.getRlt().setOnClickListener(v -> onLanguageSelected(holder, language, v));
    }

    @Override
    public int getItemCount() {
        return languageRules.size();
    }

    private void onLanguageSelected(LanguageViewHolder holder, Languages language, View view) {

        holder.getButton().setChecked(true);
        App.setSelectedLanguage(language);
        // Two separate edits, each applied asynchronously; both use the same "metro" file.
        context.getSharedPreferences("metro", Context.MODE_PRIVATE).edit().putInt("languageId", language.getId().intValue()).apply();
        context.getSharedPreferences("metro", Context.MODE_PRIVATE).edit().putString("languageName", language.getKey()).apply();
        // Rebinding the old row unchecks it, since its key no longer matches the new selection,
        // and rebinding the clicked row updates selectedPosition.
        notifyItemChanged(selectedPosition);

        notifyItemChanged(holder.getAdapterPosition());
    }

    // In-place selection sort by rule id.
    private List sortRulesById(List languageRules) {

        LanguageRules temp;
        // Example with ids [3, 1, 2]: i=0 finds 1 at index 1 and swaps, giving [1, 3, 2]; i=1
        // finds 2 at index 2, giving [1, 2, 3].
        for (int i = 0; i < languageRules.size(); i++) {
            temp = (LanguageRules) languageRules.get(i);
            int index = i;
            for (int j = i + 1; j < languageRules.size(); j++) {
                if (((LanguageRules) languageRules.get(j)).getId() < temp.getId()) {
                    temp = (LanguageRules) languageRules.get(j);
                    index = j;
                }
            }
            if (i != index) {
                // temp now holds the minimum, so the element at i is read again before the swap.
                temp = (LanguageRules) languageRules.get(i);
                languageRules.set(i, languageRules.get(index));
                languageRules.set(index, temp);
            }
        }
        return languageRules;
    }
}
