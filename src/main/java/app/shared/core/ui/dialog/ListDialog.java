package app.shared.core.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenvavia.xing.ui.dialog.BottomSheetBehaviorXX;
import com.zenvavia.xing.ui.dialog.BottomSheetListItemView;

import app.lib.common.widget.sheet.ListItemModel;
import app.lib.common.widget.sheet.SheetHost;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of rows; a tap on one hands it to the listener, a tap beside the sheet closes it.
 */
public class ListDialog extends AppCompatDialog implements SheetHost {

    /**
     * Told which row of the sheet was tapped.
     */
    public interface OnItemClickListener {
        void onClick(ListDialog dialog, View itemView, int position, String tag);
    }

    public ListDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final List<ListItemModel> items = new ArrayList<>();
        private boolean gravityCenter;
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGravityCenter(boolean gravityCenter) {
            this.gravityCenter = gravityCenter;
            return this;
        }

        public Builder addItem(String title) {
            items.add(new ListItemModel(title, title));
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ListDialog build() {
            ListDialog dialog = new ListDialog(context);
            CoordinatorLayout root = new CoordinatorLayout(context);
            root.setOnClickListener(v -> dialog.cancel());
            LinearLayout sheet = new LinearLayout(dialog.getContext());
            sheet.setOrientation(LinearLayout.VERTICAL);
            sheet.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < items.size(); i++) {
                ListItemModel model = items.get(i);
                BottomSheetListItemView row = new BottomSheetListItemView(dialog.getContext(), false, gravityCenter);
                row.bind(model, false);
                final int position = i;
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(dialog, v, position, model.tag);
                    }
                });
                sheet.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            BottomSheetBehaviorXX<LinearLayout> behavior = new BottomSheetBehaviorXX<>();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setBehavior(behavior);
            root.addView(sheet, params);
            dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return dialog;
        }
    }
}
