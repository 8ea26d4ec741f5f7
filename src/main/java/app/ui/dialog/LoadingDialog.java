package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A spinner with a line of text that stays until dismissed.
 */
public class LoadingDialog extends AppCompatDialog {

    private LoadingDialog(Context context, String text) {
        super(context);
        setCancelable(false);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(text);
        content.addView(message);
        setContentView(content);
    }

    public static LoadingDialog show(Context context, String text) {
        LoadingDialog dialog = new LoadingDialog(context, text);
        dialog.show();
        return dialog;
    }
}
