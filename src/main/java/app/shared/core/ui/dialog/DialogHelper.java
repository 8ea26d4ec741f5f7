package app.shared.core.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialog: DialogBuilder fills it with a title, content and buttons, and its Builder with
 * a single-choice list.
 */
public class DialogHelper extends AppCompatDialog {

    public DialogHelper(Context context) {
        super(context);
    }

    /**
     * A list of choices with one checked; a tap hands its position to the listener.
     */
    public static class Builder {
        private final Context context;
        private final List<CharSequence> items = new ArrayList<>();
        private int checkedIndex = -1;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        public Builder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                this.items.add(item);
            }
            this.listener = listener;
            return this;
        }

        public DialogHelper create() {
            DialogHelper dialog = new DialogHelper(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < items.size(); i++) {
                CheckedTextView row = new CheckedTextView(context);
                row.setText(items.get(i));
                row.setTextSize(16);
                row.setPadding(48, 36, 48, 36);
                row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
                row.setChecked(i == checkedIndex);
                final int position = i;
                row.setOnClickListener(v -> listener.onClick(dialog, position));
                list.addView(row);
            }
            dialog.setContentView(list);
            return dialog;
        }
    }
}
