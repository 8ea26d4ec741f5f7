package app.lib.common.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavia.xing.R;

import app.device.DeviceUtils;

/**
 * Rows of a vertical list, space apart, with a divider line of the given height between them.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int divider;
    private final Paint paint = new Paint();

    public SpacingItemDecoration(Context context, int space, int divider) {
        this.space = space;
        this.divider = divider;
        paint.setColor(DeviceUtils.getColor(context, R.color.bw));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space + divider;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getTop() - space / 2;
            canvas.drawRect(parent.getPaddingLeft(), bottom - divider, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
        }
    }
}
