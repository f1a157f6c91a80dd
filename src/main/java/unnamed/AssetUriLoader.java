package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Loads resources from the assets directory of an application.
 *
 * @param <Data> The type of data that can be loaded (typically an {@link
 *     java.io.InputStream} or {@link android.os.ParcelFileDescriptor}).
 */
public final class AssetUriLoader<Data> implements ModelLoader {

  private static final String ASSET_PATH_SEGMENT = "android_asset";
  public final AssetManager assetManager;
  public final AssetFetcherFactory<Data> assetFetcherFactory;

  public AssetUriLoader(AssetManager assetManager,
      AssetFetcherFactory<Data> assetFetcherFactory) {
    this.assetManager = assetManager;
    this.assetFetcherFactory = assetFetcherFactory;
  }

  @Override
  public final ModelLoader.LoadData buildLoadData(Object model, int width, int height,
      Options options) {
    Uri uri = (Uri) model;
    // Skips the "file:///android_asset/" prefix.
    String assetPath = uri.toString().substring(22);

    // The cache key is built from the full Uri, while the fetcher gets only the stripped asset
    // path.
    return new ModelLoader.LoadData<>(new ObjectKey(uri), assetFetcherFactory.buildFetcher(assetManager, assetPath));
  }

  @Override
  public final boolean handles(Object model) {
    Uri uri = (Uri) model;
    // The isEmpty check runs before get(0), so a file Uri with no path segments returns false
    // instead of throwing.
    return "file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && ASSET_PATH_SEGMENT.equals(uri.getPathSegments().get(0));
  }

  /** Factory for producing InputStreams from Uris pointing to local assets. */
  public static final class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      AssetFetcherFactory<InputStream> {
    public final AssetManager assetManager;

    public StreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    /**
     * There is nothing to release; the factory holds only the AssetManager.
     */
    @Override
    public final void teardown() {
      // Do nothing.
    }

    @Override
    public final DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
      // The final argument, 1 here and 0 in FileDescriptorFactory, is the only difference between
      // the fetchers the two factories construct.
      return new AssetFetcher(assetManager, path, 1);
    }
  }

  public interface AssetFetcherFactory<Data> {
    DataFetcher<Data> buildFetcher(AssetManager assetManager, String path);
  }

  /** Factory for producing ParcelFileDescriptors from Uris pointing to local assets. */
  public static final class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
      AssetFetcherFactory<ParcelFileDescriptor> {

    public final AssetManager assetManager;

    public FileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public final ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public final void teardown() {
      // Do nothing.
    }

    @Override
    public final DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
      return new AssetFetcher(assetManager, path, 0);
    }
  }
}
