/*
 * Shows the saved bookmarks as a four-column grid of round text tiles and lets the user open, add,
 * edit or delete them. FavoriteAdapter reads every row from the FavoriteDao held by session, and
 * every insert, update or delete below is followed by adapter.loadFavorites() so the grid re-reads
 * the store. Tile taps and long presses come back to this fragment, which finds the Favorite in
 * the tile's tag. Adding and editing share EditDialogBuilder. The fragment keeps at most one such
 * dialog in the dialog field and cancels a showing one before building the next.
 */
package com.zenvavia.xing.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.ui.dialog.DialogRootLayout;
import com.zenvavia.xing.ui.dialog.DialogView;
import com.zenvavia.xing.ui.view.RTextView;
import com.zenvavia.xing.ui.view.TopBar;

import app.storage.Favorite;
import app.storage.FavoriteDao;
import app.shared.core.ui.dialog.DialogBuilder;
import app.shared.core.ui.dialog.DialogHelper;
import app.shared.core.ui.dialog.ListDialog;
import app.shared.core.ui.helper.ViewHelper;
import app.device.DeviceUtils;
import app.util.ValueUtils;

import java.util.List;

public class Fragment3Favorite extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    private TopBar topBar;
    private RecyclerView recyclerView;
    private MainActivity activity;
    /**
     * Last add or edit dialog built; it is checked before each new one so two never show at once.
     */
    private DialogHelper dialog;
    private FavoriteAdapter adapter;

    /**
     * Handles the long-press menu, whose items are, in order, browse (0), edit (1) and delete (2);
     * any position other than 1 or 2, so 0, opens the URL. The list dialog is dismissed first in
     * every case, and a delete reloads the adapter so the tile disappears from the grid.
     */
    private void onFavoriteMenuSelected(Favorite favorite, ListDialog listDialog, View view, int position, String tag) {
        listDialog.dismiss();
        if (position == 1) {
            showEditDialog(favorite);
        } else if (position != 2) {
            openUrl(favorite);
        } else {
            this.session.getDatabaseManager().getFavoriteDao().delete(favorite);
            this.adapter.loadFavorites();
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; when none is installed startActivity
     * throws ActivityNotFoundException, which is caught and shown as a short toast instead of
     * ending the app.
     */
    private void openUrl(Favorite favorite) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(favorite.getUrl()));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toaster.showShortToast("没有可以打开该网址的应用");
        }
    }

    private void addFavorite(EditDialogBuilder dialog, DialogHelper helper, int which) {
        String urlStr = dialog.urlInput.getText().toString();
        String name = dialog.nameInput.getText().toString();
        if (ValueUtils.isBlank(urlStr)) {
            toaster.showShortToast("网址不能为空");
        } else if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
            toaster.showShortToast("网址必须http://或者 https://开头");
        } else if (ValueUtils.isBlank(name)) {
            toaster.showShortToast("名字不能为空");
        } else {
            Favorite favorite = new Favorite();
            favorite.setName(name);
            favorite.setUrl(urlStr);
            // Res id 0 marks a user-added entry, which onBindViewHolder draws with the plain c5
            // background rather than one of the seeded images.
            favorite.setResId(0);
            this.session.getDatabaseManager().getFavoriteDao().insert(favorite);
            this.adapter.loadFavorites();
            helper.dismiss();
        }
    }

    /**
     * Same checks and messages as addFavorite, but writes the new name and URL into the existing
     * Favorite and updates that row, so its id and resId are kept; a failed check leaves the
     * dialog open.
     */
    private void updateFavorite(EditDialogBuilder dialog, Favorite favorite, DialogHelper helper, int which) {
        String urlStr = dialog.urlInput.getText().toString();
        String name = dialog.nameInput.getText().toString();
        if (ValueUtils.isBlank(urlStr)) {
            toaster.showShortToast("网址不能为空");
        } else if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
            toaster.showShortToast("网址必须http://或者 https://开头");
        } else if (ValueUtils.isBlank(name)) {
            toaster.showShortToast("名字不能为空");
        } else {
            favorite.setName(name);
            favorite.setUrl(urlStr);
            this.session.getDatabaseManager().getFavoriteDao().update(favorite);
            this.adapter.loadFavorites();
            helper.dismiss();
        }
    }

    /**
     * Builds the edit dialog prefilled from favorite; the lambdas capture dialogBuilder so
     * updateFavorite can read its inputs when the button is pressed.
     */
    private void showEditDialog(Favorite favorite) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }
        final EditDialogBuilder dialogBuilder = new EditDialogBuilder(this.activity, favorite);
        dialogBuilder.addButton("取消", (shownDialog, index) -> shownDialog.dismiss());
        dialogBuilder.addButton("修改", (shownDialog, index) -> updateFavorite(dialogBuilder, favorite, shownDialog, index));
        this.dialog = dialogBuilder.create();
        this.dialog.show();
    }

    /**
     * No-argument constructor for when the system recreates the fragment; activity then stays null
     * until onCreateView takes it from the host.
     */
    public Fragment3Favorite() {
    }

    public Fragment3Favorite(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation activity is null, so the host is cast and initServices is run on it.
        // This has to happen before FavoriteAdapter is built, because its constructor reads
        // session.
        if (this.activity == null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof MainActivity) {
                this.activity = (MainActivity) fragmentActivity;
                initServices(this.activity);
            }
        }
        View view = inflater.inflate(R.layout.az, container, false);
        this.recyclerView = view.findViewById(R.id.ic);
        this.adapter = new FavoriteAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Four tiles per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        this.recyclerView.setLayoutManager(manager);
        this.topBar = view.findViewById(R.id.qh);
        this.topBar.setTitle("收藏夹");
        // R.id.ce identifies this button in onClick, telling it apart from tiles, which are
        // matched by their tag instead.
        Button addBtn = this.topBar.addRightTextButton("添加", R.id.ce);
        addBtn.setOnClickListener(this);
        addBtn.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ce) {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.cancel();
            }
            final EditDialogBuilder dialogBuilder = new EditDialogBuilder(this.activity, null);
            dialogBuilder.addButton("取消", (shownDialog, index) -> shownDialog.dismiss());
            dialogBuilder.addButton("确定", (shownDialog, index) -> addFavorite(dialogBuilder, shownDialog, index));
            this.dialog = dialogBuilder.create();
            this.dialog.show();
            return;
        }
        // Tiles carry their Favorite as the tag set in onBindViewHolder; any other view is
        // ignored.
        Object obj = v.getTag();
        if (obj instanceof Favorite) {
            openUrl((Favorite) obj);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object obj = v.getTag();
        // Returning false for views without a Favorite tag leaves the long press unconsumed; true
        // below means the menu handled it.
        if (!(obj instanceof Favorite)) {
            return false;
        }
        final Favorite favorite = (Favorite) obj;
        new ListDialog.Builder(getActivity())
                .setGravityCenter(true)
                .addItem("浏览")
                .addItem("修改")
                .addItem("删除")
                .setOnItemClickListener((listDialog, view, position, tag) -> onFavoriteMenuSelected(favorite, listDialog, view, position, tag))
                .build().show();
        return true;
    }

    /**
     * 收藏夹列表适配器
     */
    public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public FavoriteDao store;
        private List<Favorite> favorites;
        private LayoutInflater inflater;

        public FavoriteAdapter() {
            this.store = session.getDatabaseManager().getFavoriteDao();
            loadFavorites();
        }

        /**
         * Replaces the list with every stored row and redraws the whole grid. When the store
         * returns an empty list, seven default sites with res ids 1 to 7 are added, inserted one
         * by one, and then read back. The list shown is therefore what the store holds, not the
         * unsaved objects built here.
         */
        public void loadFavorites() {
            this.favorites = this.store.findAll();
            // 没有收藏时写入默认站点
            if (ValueUtils.isEmptyList(this.favorites)) {
                this.favorites.add(new Favorite(0, "google", "https://www.google.com", 1));
                this.favorites.add(new Favorite(0, "youtube", "https://www.youtube.com", 2));
                this.favorites.add(new Favorite(0, "facebook", "https://www.facebook.com", 3));
                this.favorites.add(new Favorite(0, "twitter", "https://www.twitter.com", 4));
                this.favorites.add(new Favorite(0, "wikipedia", "https://www.wikipedia.com", 5));
                this.favorites.add(new Favorite(0, "pinterest", "https://www.pinterest.com", 6));
                this.favorites.add(new Favorite(0, "amazon", "https://www.amazon.com", 7));
                for (int i = 0; i < this.favorites.size(); i++) {
                    this.store.insert(this.favorites.get(i));
                }
                this.favorites = this.store.findAll();
            }
            // The whole data set is marked changed because both the size and the contents of the
            // list may differ after a reload.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.favorites.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Favorite favorite = this.favorites.get(position);
            RTextView textView = (RTextView) holder.itemView;
            textView.setText(favorite.getName());
            textView.setTag(favorite);
            // A res id above 0 marks a seeded site and picks a fixed image: 2 to 7 each map to
            // their own mipmap, while 1 or any unlisted value keeps the bh default. For example,
            // res id 5 gives R.mipmap.bk, and a user-added entry with res id 0 skips the switch
            // and gets R.drawable.c5.
            if (favorite.getResId() > 0) {
                int drawId = R.mipmap.bh;
                switch (favorite.getResId()) {
                    case 2:
                        drawId = R.mipmap.bl;
                        break;
                    case 3:
                        drawId = R.mipmap.bg;
                        break;
                    case 4:
                        drawId = R.mipmap.bj;
                        break;
                    case 5:
                        drawId = R.mipmap.bk;
                        break;
                    case 6:
                        drawId = R.mipmap.bi;
                        break;
                    case 7:
                        drawId = R.mipmap.bf;
                        break;
                }
                textView.getHelper().setBackgroundRes(drawId);
                // Returns early so the shared c5 background below does not overwrite the image.
                // That c5 call matters because holders are recycled: without it, a tile reused
                // from a seeded site would keep that site's image.
                return;
            }
            textView.getHelper().setBackgroundRes(R.drawable.c5);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(viewGroup.getContext());
            }

            // Each tile is a bare RTextView used as the holder's itemView, which onBindViewHolder
            // casts back. It is a 40dp oval with 8dp padding and centred 14sp text.
            RTextView item = new RTextView(viewGroup.getContext());
            int padding = toaster.dpToPxRounded(8.0f);
            item.setPadding(padding, padding, padding, padding);
            ViewHelper helper = item.getHelper();
            helper.setBackgroundRes(R.drawable.c5);
            helper.setSize(toaster.dpToPxRounded(40.0f), toaster.dpToPxRounded(40.0f));
            helper.setShape(ViewHelper.SHAPE_OVAL);
            helper.setStroke(toaster.getColor(R.color.as), Color.BLACK, Color.BLACK, Color.BLACK);

            item.setTextSize(14.0f);
            item.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // Clicks and long presses go to the fragment, which reads the Favorite from the tag.
            item.setOnClickListener(Fragment3Favorite.this);
            item.setOnLongClickListener(Fragment3Favorite.this);
            return new FavoriteHolder(item);
        }
    }

    /**
     * 收藏夹的viewHolder
     */
    public static class FavoriteHolder extends RecyclerView.ViewHolder {
        public RTextView textView;

        public FavoriteHolder(@NonNull RTextView view) {
            super(view);
            this.textView = view;
        }
    }

    /**
     * 添加/修改收藏对话框
     */
    public static class EditDialogBuilder extends DialogBuilder<EditDialogBuilder> {
        public EditText nameInput;
        public EditText urlInput;
        public String title;
        public TransformationMethod transformation;
        private Favorite favorite;

        /**
         * The favorite given here decides the mode. Null means add; anything else means edit. The
         * mode picks the title and the text put in the fields.
         */
        public EditDialogBuilder(Context context, Favorite favorite) {
            super(context);
            this.favorite = favorite;
            setTitle(favorite == null ? "添加" : "修改");
        }

        @Override
        public void onDialogCreate(@NonNull DialogHelper helper, @NonNull DialogRootLayout root, @NonNull Context context) {
            super.onDialogCreate(helper, root, context);
            // The keyboard is hidden on dismiss using the name field's window token. Showing it is
            // posted 300 ms later so it runs after the dialog's window is up, since showSoftInput
            // has no effect on a view not yet attached and focused. nameInput must already be set
            // by onCreateContentView here, or postDelayed fails.
            InputMethodManager methodImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (methodImm != null) {
                helper.setOnDismissListener(dialog -> hideKeyboard(methodImm, dialog));
            }
            this.nameInput.postDelayed(() -> showKeyboard(methodImm), 300);
        }

        private void hideKeyboard(InputMethodManager methodImm, DialogInterface dialog) {
            methodImm.hideSoftInputFromWindow(this.nameInput.getWindowToken(), 0);
        }

        /**
         * Focus is requested first so showSoftInput targets the name field. methodImm is
         * null-checked again because the delayed call is posted even when the service lookup
         * returned null.
         */
        private void showKeyboard(InputMethodManager methodImm) {
            this.nameInput.requestFocus();
            if (methodImm != null) {
                methodImm.showSoftInput(this.nameInput, 0);
            }
        }

        @Nullable
        @Override
        public View onCreateContentView(@NonNull DialogHelper helper, @NonNull DialogView dialogView, @NonNull Context context) {
            // The two inputs are kept in fields so addFavorite and updateFavorite can read them
            // when a button is pressed.
            View view = LayoutInflater.from(context).inflate(R.layout.ce, dialogView, false);
            this.nameInput = view.findViewById(R.id.f_);
            this.urlInput = view.findViewById(R.id.fe);
            if (this.favorite != null) {
                this.nameInput.setText(this.favorite.getName());
                this.urlInput.setText(this.favorite.getUrl());
            } else {
                this.urlInput.setText("https://www.");
            }
            return view;
        }

        @Override
        public ConstraintLayout.LayoutParams createLayoutParams(Context context) {
            ConstraintLayout.LayoutParams params = super.createLayoutParams(context);
            params.leftMargin = DeviceUtils.dpToPxRounded(context, 24.0f);
            params.rightMargin = DeviceUtils.dpToPxRounded(context, 24.0f);
            params.topMargin = DeviceUtils.dpToPxRounded(context, 20.0f);
            params.bottomMargin = DeviceUtils.dpToPxRounded(context, 24.0f);
            return params;
        }
    }
}
