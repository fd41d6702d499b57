/*
 * Builds a themed single-choice list of category names. newInstance stores the names and the
 * preselected index as arguments, onCreateDialog reads them back, and taps go to
 * CategorySelectorClickListener.
 */
package org.alretor.android.videorss.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import org.alretor.android.videorss.R;

public final class CategorySelectorDialogFragment extends BaseDialogFragment {

    /**
     * selectedIndex goes straight to setSingleChoiceItems, where -1 leaves every row unchecked.
     */
    public static CategorySelectorDialogFragment newInstance(String[] items, int selectedIndex) {
        CategorySelectorDialogFragment fragment = new CategorySelectorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("selectedIndex", selectedIndex);
        args.putStringArray("items", items);
        fragment.setArguments(args);
        return fragment;
    }

    public CategorySelectorDialogFragment() {
        super();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list and the listener get the same array, so the which index of a click maps to the
        // string shown in that row, e.g. which 2 sends items[2].
        final String[] items = getArguments().getStringArray("items");
        AlertDialog.Builder builder = createThemedBuilder();

        if (getThemeMode() == 1) {
            builder.setIcon(R.drawable.ic_menu_categories_dark);
        } else {
            builder.setIcon(R.drawable.ic_menu_categories_light);
        }
        builder.setTitle(getString(R.string.select_category));
        // Arguments must come from newInstance, because getArguments is null for an instance built
        // with the bare constructor.
        builder.setSingleChoiceItems(items, getArguments().getInt("selectedIndex"), new CategorySelectorClickListener(this, items));
        return builder.create();
    }
}
