// A stand-in for Glide's com.bumptech.glide.Glide and its request builders, written for this app.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL on a background thread, decodes it with BitmapFactory and hands the bitmap
 * over on the main thread. An ImageView shows the a(int) drawable until then and when the load
 * fails; only its latest request may set it.
 */
public final class Glide {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "glide-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<ImageView, Request> LATEST = new WeakHashMap<ImageView, Request>();

    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Request load(String url) {
        return new Request(url);
    }

    /** One request; every builder step returns it. */
    public static final class Request {
        private final String url;
        private int placeholder;
        private int width;
        private int height;

        Request(String url) {
            this.url = url;
        }

        public Request asBitmap() {
            return this;
        }

        /** A no-op option. */
        public Request a() {
            return this;
        }

        public Request priority(Priority priority) {
            return this;
        }

        public Request diskCacheStrategy(DiskCacheStrategy strategy) {
            return this;
        }

        /** Scales the result to fit inside width x height. */
        public Request override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Placeholder and error drawable. */
        public Request a(int drawableResId) {
            placeholder = drawableResId;
            return this;
        }

        public void into(final ImageView view) {
            LATEST.put(view, this);
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            fetch(bitmap -> {
                if (LATEST.get(view) != this) {
                    return;
                }
                LATEST.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (placeholder != 0) {
                    view.setImageResource(placeholder);
                }
            });
        }

        @SuppressWarnings("unchecked")
        public void into(final SimpleTarget target) {
            fetch(bitmap -> {
                if (bitmap != null) {
                    target.onResourceReady(bitmap, null);
                }
            });
        }

        private interface Result {
            void deliver(Bitmap bitmap);
        }

        private void fetch(final Result result) {
            LOADER.execute(() -> {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    if (bitmap != null && width > 0 && height > 0) {
                        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> result.deliver(loaded));
            });
        }
    }
}
