package app.device;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import app.util.ByteUtil;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap图像处理工具类，提供图像处理相关的功能方法
 * 功能特性：
 * - 视频帧提取
 * - 图像缩放和裁剪
 * - 图像格式转换
 * - 图像滤镜效果
 * - 灰度处理
 * - 图像压缩
 * - 视图截图
 * - 渐变绘制
 */
public class BitmapUtils {

    /** 共享的画布实例，用于视图截图操作 */
    private static final Canvas sharedCanvas = new Canvas();

    /**
     * 获取矢量图形资源
     * @param context 上下文对象
     * @param resVector 矢量图形资源ID
     * @return Drawable对象
     */
    @Nullable
    public static Drawable getVectorDrawable(Context context, @androidx.annotation.DrawableRes int resVector) {
        // Any failure while loading is logged and turned into null.
        try {
            return AppCompatResources.getDrawable(context, resVector);
        } catch (Exception e) {
            Logger.debug("Error in getVectorDrawable. resVector=" + resVector + ", resName=" + context.getResources().getResourceName(resVector) + e.getMessage());
            return null;
        }
    }
    
    /**
     * 加载视频数据字节数组
     * @param context 上下文对象
     * @param uri 视频URI
     * @return 视频字节数组
     */
    public static byte[] loadVideoBytes(Context context, Uri uri) {
        // A null uri or a null stream from the resolver yields null. Read errors are logged and
        // also yield null.
        if (uri == null) {
            return null;
        }
        InputStream inputStream;
        try {
            ContentResolver cr = context.getContentResolver();
            inputStream = cr.openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            // The whole stream is read into memory, so a large video needs that much heap.
            byte[] bytes = ByteUtil.readAllBytes(inputStream);
            inputStream.close();
            return bytes;
        } catch (IOException e) {
            Logger.error("load vedio error=" + uri.toString(), e);
        }
        return null;
    }
    
    /**
     * 从URI中提取视频帧
     * @param context 上下文对象
     * @param uri 视频URI
     * @return 视频帧位图
     */
    public static Bitmap getVideoFrameFromUri(Context context, Uri uri) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // The retriever chooses a representative frame, which is not necessarily the first.
            return retriever.getFrameAtTime();
        } finally {
            releaseRetriever(retriever);
        }
    }

    /**
     * 从文件路径中提取视频帧
     * @param filePath 视频文件路径
     * @return 视频帧位图
     */
    public static Bitmap getVideoFrameFromPath(String filePath) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            return retriever.getFrameAtTime();
        } finally {
            releaseRetriever(retriever);
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            Logger.warn(e);
        }
    }
    
    /**
     * 智能缩放图片，按最小比例等比缩放
     *
     * @param bitmap 要缩放的图片
     * @param w 目标宽度
     * @param h 目标高度
     * @return 缩放后的Bitmap对象
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // The smaller of the two ratios is used, so the aspect ratio is kept and the result fits
        // inside w by h. For example, 400x200 into 100x100 gives scale 0.25 and a 100x50 result.
        // Smaller images are scaled up, and an exact size match returns the same instance.
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            Matrix matrix = new Matrix();
            float scaleWidth = (float) w / bitmap.getWidth();
            float scaleHeight = (float) h / bitmap.getHeight();
            if (scaleWidth > scaleHeight) {
                scaleWidth = scaleHeight;
            }
            matrix.postScale(scaleWidth, scaleWidth);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            return bitmap;
        }
    }

    /**
     * 创建颜色滤镜
     * @param drawable 目标Drawable
     * @param color 滤镜颜色
     * @return 颜色滤镜
     */
    public static ColorFilter createTintFilter(Drawable drawable, @androidx.annotation.ColorInt int color) {
        // Multiplying by black zeroes the source RGB and the add term supplies color. Every pixel
        // therefore takes color's RGB while keeping its own alpha, giving a solid silhouette.
        ColorFilter filter = new LightingColorFilter(Color.argb(255, 0, 0, 0), color);
        if (drawable != null) {
            drawable.setColorFilter(filter);
        }
        return filter;
    }
    
    /**
     * 将位图转换为灰度图
     * @param sourceBitmap 源位图
     * @return 灰度图位图
     */
    public static Bitmap toGrayscale(Bitmap sourceBitmap) {
        return toGrayscaleRegion(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }

    /**
     * 将位图指定区域转换为灰度图
     * @param sourceBitmap 源位图
     * @param x 起始X坐标
     * @param y 起始Y坐标
     * @param width 区域宽度
     * @param height 区域高度
     * @return 灰度图位图
     */
    public static Bitmap toGrayscaleRegion(Bitmap sourceBitmap, int x, int y, int width, int height) {
        if (sourceBitmap == null || sourceBitmap.getWidth() == 0) {
            return null;
        }
        int size = width * height;
        int[] pixels = new int[size];
        // The stride equals the width, so rows pack without gaps. The region must lie inside the
        // bitmap or getPixels throws; the guard above only catches a null or zero-width source.
        sourceBitmap.getPixels(pixels, 0, width, x, y, width, height);
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                int color = pixels[w + h * width];
                int r = (color & 0X00FF0000) >> 16;
                int g = (color & 0X0000FF00) >> 8;
                int b = color & 0X000000FF;
                // This is the integer form of the luma weights 0.299, 0.587 and 0.114, scaled by
                // 1000, and adding 500 rounds to nearest. Pure red (255,0,0) gives (76245 + 500) /
                // 1000 = 76.
                b = g = r = (r * 299 + g * 587 + b * 114 + 500) / 1000;
                // Source alpha is dropped, so every output pixel is fully opaque.
                pixels[w + h * width] = b | g  << 8 | r << 16 | 0XFF000000;
            }
        }
        return Bitmap.createBitmap(pixels, 0, width, width, height, Config.ARGB_8888);
    }


    /**
     * RGB_565 holds no alpha, so transparent source pixels come out black.
     */
    public static Bitmap toDesaturatedRgb565(Bitmap bitmapColor) {
        // 获取图片的高
        int height = bitmapColor.getHeight();
        // 创建一个同尺寸的RGB_565格式图片
        Bitmap grayBitmap = Bitmap.createBitmap(bitmapColor.getWidth(), height, Config.RGB_565);

        Canvas c = new Canvas(grayBitmap);
        Paint p = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // 设置饱和度为0
        cm.setSaturation(0);
        // 改变原始图的饱和度，构造一个颜色矩阵的滤镜
        p.setColorFilter(new ColorMatrixColorFilter(cm));
        // 绘图到位图
        c.drawBitmap(bitmapColor, 0, 0, p);
        return grayBitmap;
    }

    /**
     * 将矢量图形资源转换为位图
     * @param context 上下文对象
     * @param resVector 矢量图形资源ID
     * @return 位图对象
     */
    public static Bitmap getDrawableBitmap(Context context, @androidx.annotation.DrawableRes int resVector) {
        Drawable drawable = getVectorDrawable(context, resVector);
        if (drawable != null) {
            // The bitmap takes the drawable's intrinsic size.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }
    
    /**
     * 将位图压缩为JPEG格式
     * @param bmp 位图对象
     * @return JPEG字节数组
     */
    public static byte[] compressToJpeg(Bitmap bmp) {
        // The default JPEG quality is 80.
        return compressToJpeg(bmp, 80);
    }

    /**
     * 将位图按指定质量压缩为JPEG格式
     * @param bmp 位图对象
     * @param quality 压缩质量（0-100）
     * @return JPEG字节数组
     */
    public static byte[] compressToJpeg(Bitmap bmp, int quality) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    /**
     * 将位图压缩为PNG格式
     * @param bmp 位图对象
     * @return PNG字节数组
     */
    public static byte[] compressToPng(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    
    /**
     * 从字节数组解码位图
     * @param bytes 字节数组
     * @return 位图对象
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
    }
    
    /**
     * 从字节数组创建Drawable对象
     * @param bytes 字节数组
     * @return Drawable对象
     */
    public static Drawable bytesToDrawable(byte[] bytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
        return new BitmapDrawable(null, bitmap);
    }
    
    /**
     * 将字节数组转换为指定尺寸的Drawable
     * @param bytes 字节数组
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @return 缩放后的Drawable对象
     */
    public static Drawable bytesToScaledDrawable(byte[] bytes, int maxWidth, int maxHeight) {
        // Unlike loadScaledImageBytes, this fits to maxWidth by maxHeight in both directions and
        // enlarges small images too.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
        bitmap = scaleBitmap(bitmap, maxWidth, maxHeight);
        return new BitmapDrawable(null, bitmap);
    }
    
    /**
     * 将位图压缩到100KB以下
     * @param bm 原始位图
     * @return 压缩后的位图
     */
    public static Bitmap compressUnder100Kb(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int rate = 100;
        bm.compress(Bitmap.CompressFormat.JPEG, rate, baos);
        // Integer division means the loop runs while the JPEG is at least 101 * 1024 = 103424
        // bytes. Quality is lowered after each compress, so the qualities tried go 100, 100, 90,
        // 80 and so on down to 0, the last quality there is. Only the JPEG encoding is bounded,
        // not the memory of the decoded bitmap that is returned.
        while (baos.toByteArray().length / 1024 > 100 && rate >= 0) {
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, rate, baos);
            rate = rate - 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }
    
    /**
     * 截取View的位图（无缩放）
     * @param view 要截图的视图
     * @return 截图位图
     */
    public static Bitmap captureView(View view) {
        return captureView(view, 1.0F);
    }

    /**
     * 截取View的位图（带缩放）
     * @param view 要截图的视图
     * @param scale 缩放比例
     * @return 截图位图
     */
    public static Bitmap captureView(View view, float scale) {
        // An ImageView holding a BitmapDrawable yields that drawable's own bitmap, and scale is
        // ignored in that case.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        // Sizes are truncated toward zero. A zero result makes createBitmap throw
        // IllegalArgumentException, which createBitmapSafe does not catch.
        int width = (int) (view.getWidth() * scale);
        int height = (int) (view.getHeight() * scale);
        Bitmap bmp = createBitmapSafe(width, height, Config.ARGB_8888, 1);
        if (bmp != null) {
            // The canvas is static and shared, so all use happens under its lock. setBitmap(null)
            // at the end detaches bmp, so the shared canvas keeps no reference to it.
            Canvas canvas = sharedCanvas;
            synchronized (canvas) {
                canvas.setBitmap(bmp);
                canvas.save();
                // The canvas is filled white first so transparent parts of the view come out
                // white.
                canvas.drawColor(Color.WHITE);
                canvas.scale(scale, scale);
                view.draw(canvas);
                canvas.restore();
                canvas.setBitmap(null);
            }
        }
        return bmp;
    }
    
    /**
     * 截取View的位图并裁剪指定边框
     * @param view 要截图的视图
     * @param leftPadding 左侧裁剪量
     * @param topPadding 顶部裁剪量
     * @param rightPadding 右侧裁剪量
     * @param bottomPadding 底部裁剪量
     * @return 截图位图
     */
    public static Bitmap captureViewCropped(View view, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        Bitmap source = captureView(view);
        if (source == null) {
            return null;
        }
        // The crop size is the unscaled view size minus the paddings on each axis. For example, a
        // 300-wide view with 10 left and 20 right gives 270.
        Bitmap bmp = createBitmapSafe(view.getWidth() - rightPadding - leftPadding, view.getHeight() - topPadding - bottomPadding, Config.ARGB_8888, 1);
        if (bmp == null) {
            return null;
        }
        Canvas canvas = new Canvas(bmp);
        Rect from = new Rect(leftPadding, topPadding, view.getWidth() - rightPadding, view.getHeight() - bottomPadding);
        Rect to = new Rect(0, 0,  view.getWidth() - rightPadding - leftPadding, view.getHeight() - topPadding - bottomPadding);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, from, to, null);
        // The bitmap of an ImageView's BitmapDrawable is the view's own and stays in use.
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (!(drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == source)) {
            source.recycle();
        }
        return bmp;
    }
    
    /**
     * 安全地创建位图，支持重试机制
     * @param width 位图宽度
     * @param height 位图高度
     * @param config 位图配置
     * @param retry 重试次数
     * @return 位图对象
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config, int retry) {
        // Only OutOfMemoryError is caught. Each failure requests a garbage collection and tries
        // again, so retry = 1 means at most two attempts, with null once they are used up.
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retry > 0) {
                System.gc();
                return createBitmapSafe(width, height, config, retry - 1);
            } else {
                return null;
            }
        }
    }

    /**
     * 创建渐变Drawable(仅在API 16+设备上使用)
     * @param startColor 渐变起始颜色
     * @param endColor 渐变结束颜色
     * @param radius 渐变半径
     * @param centerX 渐变中心X坐标
     * @param centerY 渐变中心Y坐标
     * @return 渐变Drawable对象
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static GradientDrawable createGradientDrawable(@androidx.annotation.ColorInt int startColor,
                                                          @androidx.annotation.ColorInt int endColor,
                                                          int radius,
                                                          @androidx.annotation.FloatRange(from = 0.0, to = 1.0) float centerX,
                                                          @androidx.annotation.FloatRange(from = 0.0, to = 1.0) float centerY) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // In this radial gradient, startColor sits at the centre and endColor at radius pixels
        // out. The centre is given as a fraction of the bounds.
        gradientDrawable.setColors(new int[]{ startColor, endColor });

        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setGradientRadius(radius);
        gradientDrawable.setGradientCenter(centerX, centerY);
        return gradientDrawable;
    }

    /**
     * 创建圆角背景的BitmapDrawable
     * @param res Resources对象
     * @param width 宽度
     * @param height 高度
     * @param cornerRadius 圆角半径
     * @param color 背景颜色
     * @return BitmapDrawable对象
     */
    public static BitmapDrawable createRoundedDrawable(Resources res, int width, int height,
                                                       int cornerRadius, @androidx.annotation.ColorInt int color) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // A radius of zero or less fills the whole bitmap without anti-aliasing.
        if (cornerRadius > 0) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            RectF rect = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawColor(color);
        }
        return new BitmapDrawable(res, bmp);
    }

    /**
     * 创建双层LayerDrawable
     * @param firstLayerColor 第一层颜色
     * @param secondLayerColor 第二层颜色
     * @param strokeWidth 第二层的内缩量
     * @param top true时第二层从顶部内缩，否则从底部内缩
     * @return LayerDrawable对象
     */
    public static LayerDrawable createDualLayerDrawable(@androidx.annotation.ColorInt int firstLayerColor, @androidx.annotation.ColorInt int secondLayerColor,
                                                        int strokeWidth, boolean top) {
        android.graphics.drawable.ShapeDrawable oval = new android.graphics.drawable.ShapeDrawable();
        oval.getPaint().setStyle(Paint.Style.FILL);
        oval.getPaint().setColor(firstLayerColor);
        android.graphics.drawable.ShapeDrawable ovalShadow = new android.graphics.drawable.ShapeDrawable();
        ovalShadow.getPaint().setStyle(Paint.Style.FILL);
        ovalShadow.getPaint().setColor(secondLayerColor);
        Drawable[] layers = new Drawable[2];
        layers[0] = oval;
        layers[1] = ovalShadow;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Layer 1 is inset by strokeWidth from the top when top is true, otherwise from the
        // bottom. This leaves a strip of firstLayerColor visible on that edge.
        layerDrawable.setLayerInset(1, 0, top ? strokeWidth : 0, 0, top ? 0 : strokeWidth);
        return layerDrawable;
    }

    /**
     * 将Drawable转换为Bitmap
     * @param drawable 要转换的Drawable
     * @return Bitmap对象
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap instance is returned, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1 and yield null.
        if (w <= 0 || h <= 0) {
            return null;
        }
        try {
            // Opaque drawables get RGB_565, which uses two bytes per pixel instead of four.
            // Anything with transparency keeps ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE
                    ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 为图像应用alpha阈值
     * @param value 原始位图
     * @param minAlpha 最小alpha值
     * @return 处理后的位图
     */
    public static Bitmap applyAlphaThreshold(Bitmap value, byte minAlpha) {
        int[] colors = new int[value.getWidth() * value.getHeight()];
        value.getPixels(colors, 0, value.getWidth(), 0, 0, value.getWidth(), value.getHeight());

        // minAlpha is a signed byte, and masking maps it to 0..255, so (byte) -56 becomes 200.
        // Pixels at or below this alpha are left unchanged.
        int minAlp = minAlpha & 0xFF;
        int black = minAlp << 24;
        for (int i = 0; i < colors.length; i++) {
            // The unsigned shift plus mask reads the top byte as 0..255.
            int alpha = (colors[i] >>> 24) & 0xFF;

            if (alpha > minAlp) { // alpha above the threshold
                colors[i] = (colors[i] & 0xFFFFFF) | black; // keep RGB, clamp alpha to minAlpha
            }
        }

        return Bitmap.createBitmap(colors, value.getWidth(), value.getHeight(), Config.ARGB_8888);
    }

    /**
     * 创建状态列表Drawable，按下状态颜色由正常颜色推导
     * @param radius 圆角半径
     * @param color 正常状态颜色
     * @return StateListDrawable对象
     */
    public static StateListDrawable createStateDrawable(int radius, int color) {
        return createStateDrawable(radius, ColorUtils.getPressedColor(color), color);
    }

    /**
     * 创建状态列表Drawable，包含正常、按下和禁用状态
     * @param radius 圆角半径
     * @param pressedColor 按下状态颜色
     * @param normalColor 正常状态颜色
     * @return StateListDrawable对象
     */
    public static StateListDrawable createStateDrawable(int radius, int pressedColor, int normalColor) {
        GradientDrawable pressedDrawable = createRoundRectDrawable(radius, pressedColor);
        GradientDrawable normalDrawable = createRoundRectDrawable(radius, normalColor);
        return createStateListDrawable(pressedDrawable, normalDrawable);
    }

    /**
     * 加载并缩放图像字节数组
     * @param context 上下文对象
     * @param uri 图像URI
     * @param size 目标尺寸
     * @return 缩放后的图像字节数组
     */
    public static byte[] loadScaledImageBytes(Context context, Uri uri, int size) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            // API 29 and above decode through ImageDecoder; older releases use the MediaStore
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver cr = context.getContentResolver();
                ImageDecoder.Source source = ImageDecoder.createSource(cr, uri);
                bitmap = ImageDecoder.decodeBitmap(source);
            } else {
                ContentResolver cr = context.getContentResolver();
                bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
            }
            // The image is only ever shrunk, with size bounding the longer side; an image within
            // size on both sides keeps its dimensions. Output is JPEG at quality 80.
            if (bitmap.getWidth() > size || bitmap.getHeight() > size) {
                bitmap = BitmapUtils.scaleBitmap(bitmap, size, size);
            }
            return compressToJpeg(bitmap);
        } catch (IOException e) {
            Logger.error("load image error=" + uri.toString(), e);
        }
        return null;
    }

    /**
     * 加载并缩放图像字节数组（支持Uri或本地路径）
     * @param context 上下文对象
     * @param uriOrPath Uri或本地路径字符串
     * @param size 目标尺寸
     * @return 缩放后的图像字节数组
     */
    public static byte[] loadScaledImageBytes(Context context, String uriOrPath, int size) {
        if (uriOrPath == null) {
            return null;
        }
        try {
            if (uriOrPath.startsWith("content://")) {
                Uri uri = Uri.parse(uriOrPath);
                return loadScaledImageBytes(context, uri, size);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(uriOrPath);
                if (bitmap == null) {
                    return null;
                }
                if (bitmap.getWidth() > size || bitmap.getHeight() > size) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, size, size);
                }
                return compressToJpeg(bitmap);
            }
        } catch (Exception e) {
            Logger.error("load image error=" + uriOrPath, e);
        }
        return null;
    }

    /**
     * 将Uri转换为Base64编码的图像数据
     * @param context 上下文对象
     * @param imgPath 图像Uri
     * @param maxSize 最大尺寸
     * @return Base64编码的图像数据
     */
    public static String uriToBase64(Context context, Uri imgPath, int maxSize) {
        // bytes is null when loading failed.
        byte[] bytes = loadScaledImageBytes(context, imgPath, maxSize);
        return ByteUtil.encodeBase64(bytes);
    }

    /**
     * 创建圆角矩形Drawable
     * @param cornerRadius 圆角半径
     * @param backgroundColor 背景颜色
     * @return GradientDrawable对象
     */
    public static GradientDrawable createRoundRectDrawable(int cornerRadius, int backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(backgroundColor);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    /**
     * 创建按钮Drawable：按下时为带描边的背景，正常时为描边颜色的圆角矩形
     * @param radius 圆角半径
     * @param strokeWidth 描边宽度
     * @param backgroundColor 按下状态背景颜色
     * @param strokeColor 描边颜色，同时为正常状态颜色
     * @return StateListDrawable对象
     */
    public static StateListDrawable createButtonDrawable(int radius, int strokeWidth, int backgroundColor, int strokeColor) {
        GradientDrawable pressedDrawable = createStrokeDrawable(radius, backgroundColor, strokeColor, strokeWidth);
        GradientDrawable normalDrawable = createRoundRectDrawable(radius, strokeColor);
        return createStateListDrawable(pressedDrawable, normalDrawable);
    }

    /**
     * 创建状态列表Drawable
     * @param pressedDrawable 按下状态的Drawable
     * @param normalDrawable 正常状态的Drawable
     * @return StateListDrawable对象
     */
    public static StateListDrawable createStateListDrawable(Drawable pressedDrawable,
                                                      Drawable normalDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match. The pressed entry must
        // therefore precede the enabled-only one, and the empty set comes last to catch the
        // disabled state.
        drawable.addState(new int[]{android.R.attr.state_enabled,
                        android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        // The disabled state always uses a fixed grey with radius 10, whatever radius the caller
        // passed.
        GradientDrawable disabledDrawable = createRoundRectDrawable(10, 0xFF888888);
        drawable.addState(new int[] {}, disabledDrawable);
        return drawable;
    }

    /**
     * 创建带描边的Drawable
     * @param radius 圆角半径
     * @param backgroundColor 背景颜色
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边宽度
     * @return GradientDrawable对象
     */
    public static GradientDrawable createStrokeDrawable(int radius, int backgroundColor,
                                                        int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(radius);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    /**
     * 创建轮廓按钮Drawable：按下时为描边颜色的圆角矩形，正常时为带描边的背景
     * @param radius 圆角半径
     * @param strokeWidth 描边宽度
     * @param strokeColor 描边颜色，同时为按下状态颜色
     * @param backgroundColor 正常状态背景颜色
     * @return StateListDrawable对象
     */
    public static StateListDrawable createOutlineButtonDrawable(int radius, int strokeWidth, int strokeColor, int backgroundColor) {
        GradientDrawable pressedDrawable = createRoundRectDrawable(radius, strokeColor);
        GradientDrawable normalDrawable = createStrokeDrawable(radius, backgroundColor, strokeColor, strokeWidth);
        return createStateListDrawable(pressedDrawable, normalDrawable);
    }
}
