/*
 * Lets the user write feedback with up to nine attached images and shows their earlier feedback
 * with any replies. onCreate sets up a three-column image grid backed by ImageAdapter and
 * SpacingItemDecoration, and immediately loads the feedback list, which onResponse renders as
 * inflated rows. Tapping the grid's add cell opens the gallery picker, which uses
 * PictureImageLoader and is limited to the slots left. submitFeedback posts the text, encodes the
 * chosen images just before the request goes out, and on success clears the form and reloads the
 * list. The activity is itself the list callback, so each list reply, at start-up or after a
 * submit, replaces the rows shown.
 */
package com.zenvavia.xing.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.FeedbackAddRequest;
import com.zenvavia.xing.rest.data.FeedbackAddResponse;
import com.zenvavia.xing.rest.data.FeedbackListRequest;
import com.zenvavia.xing.rest.data.FeedbackListResponse;
import com.zenvavia.xing.rest.output.FeedbackOutput;
import com.zenvavia.xing.ui.view.REditText;
import com.zenvavia.xing.ui.view.RoundButton;
import com.zenvavia.xing.ui.view.TopBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.api.ApiPaths;
import app.api.PreExecuteCallback;
import app.api.ResponseCallback;
import app.ui.dialog.LoadingDialog;
import app.util.DateUtil;
import app.util.ValueUtils;
import app.device.BitmapUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;

import java.util.ArrayList;
import java.util.List;

/*
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener,ResponseCallback<FeedbackListResponse> {

    private TopBar topBar;
    private RecyclerView imageRecycler;
    private REditText contentEdit;
    private RoundButton submitButton;
    private LinearLayout feedbackList;
    /**
     * Holds the chosen image paths; submitFeedback reads them when the request is sent and clears
     * them on success.
     */
    private ImageAdapter imageAdapter;


    /**
     * The pick limit is 9 minus the images already chosen, keeping the total at nine at most; e.g.
     * with 4 chosen the picker allows 5. Picked paths are appended in order and the grid is
     * redrawn once after the loop. Cancelling changes nothing.
     */
    private void launchImagePicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageLoader.getInstance())
                .maxSelectNum(9-imageAdapter.getImages().size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (int i = 0; i < result.size(); i++) {
                            imageAdapter.addImage(result.get(i).getPath());
                        }
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Always asks for the first page (last id 0) with up to 50 records; the reply arrives in this
     * activity's onResponse.
     */
    private void requestFeedbackList() {
        FeedbackListRequest feedbackListRequest = new FeedbackListRequest();
        feedbackListRequest.setDataLastId(0L);
        feedbackListRequest.setDataSize(50);
        ApiPaths.fetchFeedbackList(feedbackListRequest,this);
    }

    /**
     * Blank text stops here with a toast and no request. Otherwise the button stays disabled and
     * the loading dialog stays up until onResponse, so the button can't be tapped again in the
     * meantime.
     */
    private void submitFeedback() {
        String feedbackContent = contentEdit.getText().toString();
        if(ValueUtils.isBlank(feedbackContent)){
            toaster.showShortToast("反馈内容不能为空");
            return;
        }
        final LoadingDialog loadingDialog = LoadingDialog.show(FeedbackActivity.this,"正在提交反馈,请稍等!");
        submitButton.setEnabled(false);
        final FeedbackAddRequest request = new FeedbackAddRequest();
        request.setContent(feedbackContent);

        ApiPaths.fetchFeedbackAdd(request, new PreExecuteCallback<FeedbackAddResponse>() {
            // Runs before the request is sent. Each chosen path is loaded scaled with 720 as the
            // size argument, paths that yield null bytes are dropped, and the rest become NO_WRAP
            // Base64 strings. With no images, or none that loaded, setImages is never called.
            @Override
            public void onPreExecute() {
                List<String> feedbackImages = imageAdapter.getImages();
                if(ValueUtils.isEmptyList(feedbackImages)){
                    return;
                }
                List<byte[]> feedbackImageBytes = new ArrayList<>();
                for (int i = 0; i < feedbackImages.size(); i++) {
                    byte[] bytes = BitmapUtils.loadScaledImageBytes(FeedbackActivity.this, feedbackImages.get(i), 720);
                    if(bytes!=null){
                        feedbackImageBytes.add(bytes);
                    }
                }
                if(ValueUtils.isEmptyList(feedbackImageBytes)){
                    return;
                }
                // The array length is the count of images that loaded, not of chosen paths; e.g. 3
                // paths with one unreadable give 2 strings.
                String[] feedbackImageStrings = new String[feedbackImageBytes.size()];
                for (int i = 0; i < feedbackImageBytes.size(); i++) {
                    feedbackImageStrings[i] = Base64.encodeToString(feedbackImageBytes.get(i), Base64.NO_WRAP);
                }
                request.setImages(feedbackImageStrings);
            }

            @Override
            public void onResponse(TopResponse<FeedbackAddResponse> result) {
                // Dialog and button are restored before the error check, so a failed submit leaves
                // the text and images in place for another try.
                loadingDialog.dismiss();
                submitButton.setEnabled(true);
                if(showTopError(result)){
                    return;
                }
                contentEdit.setText("");
                // Clearing the adapter's own list in place leaves the grid with just the add cell.
                imageAdapter.getImages().clear();
                imageAdapter.notifyDataSetChanged();
                toaster.showShortToast(result.getData().getMessage());
                // Reloads so the new entry appears; the reply goes through onResponse, which
                // replaces all rows.
                requestFeedbackList();
            }
        });
    }





    /**
     * Ids other than these two are ignored.
     */
    @Override
    public void onClick(View v){
        int id = v.getId();
        if(id==R.id.qf){
            finish();
        } else if(id ==R.id.cw){
            submitFeedback();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        imageRecycler = findViewById(R.id.ic);
        imageAdapter = new ImageAdapter();
        imageRecycler.setAdapter(imageAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        imageRecycler.setLayoutManager(gridLayoutManager);
        // Spacing is 10 dp converted to pixels; span count 3 matches the grid, so the left-edge
        // check in the decoration lines up with the first column.
        imageRecycler.addItemDecoration(new SpacingItemDecoration(toaster.dpToPxRounded(10.0F), 3));

        feedbackList = findViewById(R.id.i9);
        contentEdit = findViewById(R.id.hi);
        submitButton = findViewById(R.id.cw);
        submitButton.setOnClickListener(this);

        topBar = findViewById(R.id.qh);
        topBar.getBackView().setOnClickListener(this);
        topBar.setTitle("联系客服");

        requestFeedbackList();
    }

    /**
     * An error response leaves the current rows in place. Otherwise all rows are removed before
     * rebuilding, so repeated loads never duplicate entries.
     */
    @Override
    public void onResponse(TopResponse<FeedbackListResponse> feedbackListResponse) {
        if(showTopError(feedbackListResponse)){
            return;
        }
        feedbackList.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        List<FeedbackOutput> records = feedbackListResponse.getData().getData();
        for (int i = 0; i < records.size(); i++) {
            FeedbackOutput record = records.get(i);
            // Inflated with the container as parent but not attached, so layout params come from
            // it and addView below attaches each row once.
            View feedbackView = inflater.inflate(R.layout.cf, feedbackList, false);

            TextView text = feedbackView.findViewById(R.id.pj);
            text.setText(DateUtil.formatDateTime(record.getAddTime()));
            TextView content = feedbackView.findViewById(R.id.p3);
            content.setText(record.getContent());

            // A null reply time means no reply yet, so both reply fields show fixed placeholder
            // text instead of reply data.
            if(record.getReplyTime()!=null) {
                TextView replyTime = feedbackView.findViewById(R.id.pk);
                replyTime.setText(DateUtil.formatDateTime(record.getReplyTime()));
                TextView replyContent = feedbackView.findViewById(R.id.pe);
                replyContent.setText(record.getReplyContent());
            }else{
                TextView replyTime = feedbackView.findViewById(R.id.pk);
                replyTime.setText("尚未回复");
                TextView replyContent = feedbackView.findViewById(R.id.pe);
                replyContent.setText("客服正在处理");
            }
            feedbackList.addView(feedbackView);
        }
    }

    /**
     * Image engine handed to the gallery picker; every load goes through Glide. One shared
     * instance is created lazily, with the null check repeated under a class lock.
     */
    public static class PictureImageLoader implements ImageEngine {

        private static PictureImageLoader instance;

        private PictureImageLoader(){
        }

        public static PictureImageLoader getInstance(){
            if(instance == null){
                synchronized (PictureImageLoader.class){
                    if(instance == null){
                        instance = new PictureImageLoader();
                    }
                }
            }
            return instance;
        }

        @Override
        public void loadImage(@NonNull Context context,
                      @NonNull String url,
                      @NonNull ImageView imageView) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }

        /**
         * Chooses between the plain view and the subsampling view by the decoded bitmap's
         * proportions, and reports loading start and end to the optional callback.
         */
        @Override
        public void loadImage(@NonNull Context context,
                      @NonNull String url,
                      @NonNull ImageView imageView,
                      SubsamplingScaleImageView longImageView,
                      final OnImageCompleteCallback callback) {
            Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void setResource(@Nullable Bitmap resource) {
                    // callback may be null, so every hook checks it. Success and error both call
                    // onHideLoading, and the placeholder stage calls onShowLoading.
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    if (resource == null) {
                        return;
                    }
                    // Only one of the two views stays visible, chosen by isLongImage.
                    final boolean isLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                    if (isLongImage) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0.0F, new PointF(0.0F, 0.0F), SubsamplingScaleImageView.ORIENTATION_0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }
            });
        }

        /**
         * Same long-image switch as the callback variant above, but without any loading
         * notifications.
         */
        @Override
        @Deprecated
        public void loadImage(@NonNull Context context,
                      @NonNull String url,
                      @NonNull ImageView imageView,
                      SubsamplingScaleImageView longImageView) {
            Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void setResource(@Nullable Bitmap resource) {
                    if (resource == null) {
                        return;
                    }
                    final boolean isLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                    if (isLongImage) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0.0F, new PointF(0.0F, 0.0F), SubsamplingScaleImageView.ORIENTATION_0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            });
        }

        @Override
        public void loadAsGifImage(@NonNull Context context,
                      @NonNull String url,
                      @NonNull ImageView imageView) {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .into(imageView);
        }

        @Override
        public void loadFolderImage(@NonNull Context context,
                      @NonNull String url,
                      @NonNull ImageView imageView) {
            // Folder covers are fetched at 200 by 200 and centre-cropped, with a placeholder
            // drawable shown while loading.
            Glide.with(context)
                    .load(url)
                    .override(200, 200)
                    .centerCrop()
                    .apply(new RequestOptions().placeholder(R.drawable.e5))
                    .into(imageView);
        }

        @Override
        public void loadGridImage(@NonNull Context context,
                      @NonNull String url,
                      @NonNull ImageView imageView) {
            // Grid thumbnails are requested at 180 by 180, then halved by sizeMultiplier, so about
            // 90 by 90 pixels are decoded. They are centre-cropped and shown as a drawable with
            // 8-pixel rounded corners.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .override(180, 180)
                    .centerCrop()
                    .sizeMultiplier(0.5f)
                    .apply(new RequestOptions().placeholder(R.drawable.e5))
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource( Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(8);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

    }

    /**
     * Grid of chosen image paths followed by one add cell while fewer than nine are chosen. An
     * image cell tags its delete button with its position, and the add cell tags its picture with
     * 999; the shared onClick tells them apart by that tag.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

        public static final int TYPE_ADD = 1;

        public static final int TYPE_IMAGE = 2;

        private List<String> images;

        public ImageAdapter(){
            images = new ArrayList<>();
        }

        public void addImage(String image){
            images.add(image);
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        @Override
        public int getItemCount() {
            // Nine or more images hide the add cell; e.g. 3 images give 4 items, 9 give 9.
            return images.size() >= 9 ? images.size() : images.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Any position past the last image is the trailing add cell.
            if (position < images.size()) {
                return TYPE_IMAGE;
            } else {
                return TYPE_ADD;
            }
        }

        @Override
        public void onClick(View v){
            // Only views holding this listener get here: delete buttons and the add cell's
            // picture. Tag 999 marks the add cell; any other tag is taken as the index to remove.
            if (v.getTag() != null) {
                final int position = (int) v.getTag();
                if (position == 999) {
                    launchImagePicker();
                } else {
                    // The tag was unboxed to int, so this removes by index. notifyDataSetChanged
                    // rebinds every cell, so the remaining delete buttons get their new positions.
                    images.remove(position);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if(holder.getItemViewType()==TYPE_ADD){
                photoViewHolder.bindAddItem();
            }else{
                photoViewHolder.bindImage(position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout params on the item's root in the XML are
            // not applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ay, null);
            return new PhotoViewHolder(itemView);
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;

            public Button deleteButton;

            public PhotoViewHolder(View itemView){
                super(itemView);
                imageView = itemView.findViewById(R.id.ha);
                deleteButton = itemView.findViewById(R.id.cl);
                deleteButton.setOnClickListener(ImageAdapter.this);
            }

            /**
             * Holders are recycled between both view types, so each bind resets the visibility,
             * listener and tag that it may have inherited.
             */
            public void bindAddItem(){
                deleteButton.setVisibility(View.GONE);
                imageView.setOnClickListener(ImageAdapter.this);
                imageView.setTag(999);
            }

            public void bindImage(int position){
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setTag(position);
                // Clearing the listener stops a picture recycled from the add cell from still
                // opening the picker.
                imageView.setOnClickListener(null);
                Glide.with(FeedbackActivity.this)
                        .load(images.get(position))
                        .into(imageView);
            }

        }

    }

    /**
     * Gives every item spacing on the right and bottom, plus on the left for items whose adapter
     * position is a multiple of spanCount, which is the first column; with 3 columns, positions 0,
     * 3 and 6 get left spacing. The one-argument constructor assumes two columns.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        private final int spanCount;

        public SpacingItemDecoration(int spacing){
            this.spacing = spacing;
            this.spanCount = 2;
        }

        public SpacingItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = outRect.right = spacing;
            // A view with no adapter position (-1) gives a nonzero remainder and so gets no left
            // spacing.
            int position = parent.getChildAdapterPosition(view);
            if(!(position % spanCount == 0)){
                return;
            }
            outRect.left = spacing;
        }

    }



}
