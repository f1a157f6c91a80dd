/*
 * Helpers shared by the browse screens' tests. offlineImages() and onlineImages() swap the
 * GlideUrl-to-InputStream loader in the Glide singleton's registry, which persists across tests,
 * so a test that goes offline restores the loader with the second call. count() and tap() read and
 * click a RecyclerView's rows.
 */
package com.fm.radio.live.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.fm.radio.live.FmApp;

import java.io.IOException;
import java.io.InputStream;

/** What the browse screens' tests share: no web images, waiting for background work, tapping a row. */
public final class BrowseTestSupport {
    /** Web images (the country flag) fail at once instead of going to the network, until onlineImages(). */
    public static void offlineImages() {
        // replace() removes the registered GlideUrl loaders and installs this factory. Its loader
        // accepts every URL, and its fetcher reports failure at once with an IOException, so no
        // request opens a connection.
        Glide.get(FmApp.instance).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        // The URL itself is the cache key, and the fetcher reports REMOTE as its
                        // source, as a web fetch would.
                        return new LoadData<>(new ObjectKey(url), new DataFetcher<InputStream>() {
                            @Override
                            public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                callback.onLoadFailed(new IOException("offline"));
                            }

                            // Nothing is opened, so cleanup and cancel have nothing to do.
                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public Class<InputStream> getDataClass() {
                                return InputStream.class;
                            }

                            @Override
                            public DataSource getDataSource() {
                                return DataSource.REMOTE;
                            }
                        });
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    /** Glide's own web loader again (Glide outlives each test's application). */
    public static void onlineImages() {
        Glide.get(FmApp.instance).getRegistry().replace(GlideUrl.class, InputStream.class, new HttpGlideUrlLoader.Factory());
    }

    /** The number of stations a list shows. */
    public static int count(RecyclerView list) {
        // A list without an adapter counts as 0 instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and taps its row at position. */
    public static void tap(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at exactly 1000×2000 px first; for a position not laid out in that area
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
