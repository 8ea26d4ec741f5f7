package app.shared.core.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvavia.xing.ui.dialog.DialogRootLayout;
import com.zenvavia.xing.ui.dialog.DialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a DialogHelper with a title, the content a subclass makes and a row of buttons.
 */
public class DialogBuilder<T extends DialogBuilder<T>> {

    /**
     * Told which button of the dialog was tapped.
     */
    public interface ActionListener {
        void onClick(DialogHelper dialog, int index);
    }

    private final Context context;
    private String title;
    private final List<String> buttonTexts = new ArrayList<>();
    private final List<ActionListener> buttonListeners = new ArrayList<>();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addButton(String text, ActionListener listener) {
        buttonTexts.add(text);
        buttonListeners.add(listener);
        return (T) this;
    }

    public DialogHelper create() {
        DialogHelper helper = new DialogHelper(context);
        DialogRootLayout root = new DialogRootLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(48, 36, 48, 0);
        root.addView(titleView);
        DialogView dialogView = new DialogView(context);
        View content = onCreateContentView(helper, dialogView, context);
        if (content != null) {
            dialogView.addView(content, createLayoutParams(context));
        }
        root.addView(dialogView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        for (int i = 0; i < buttonTexts.size(); i++) {
            Button button = new Button(context);
            button.setText(buttonTexts.get(i));
            final int index = i;
            button.setOnClickListener(v -> buttonListeners.get(index).onClick(helper, index));
            buttons.addView(button);
        }
        root.addView(buttons);
        helper.setContentView(root);
        onDialogCreate(helper, root, context);
        return helper;
    }

    /**
     * Called once the dialog holds its views.
     */
    public void onDialogCreate(@NonNull DialogHelper helper, @NonNull DialogRootLayout root, @NonNull Context context) {
    }

    @Nullable
    public View onCreateContentView(@NonNull DialogHelper helper, @NonNull DialogView dialogView, @NonNull Context context) {
        return null;
    }

    public ConstraintLayout.LayoutParams createLayoutParams(Context context) {
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
    }
}
