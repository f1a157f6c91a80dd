/*
 * Maps an integer Android resource id to an android.resource URI and passes the load to a URI
 * loader for the requested data type. Four nested factories build it. One pairs it with
 * UriLoaders.INSTANCE for Uri output. The other three ask the registry for a Uri loader that
 * yields an AssetFileDescriptor, a ParcelFileDescriptor or an InputStream. No factory holds
 * anything to release, so every teardown is empty.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class ResourceUriLoader<Data> implements DataLoader<Integer, Data> {
    public final DataLoader<Uri, Data> uriLoader;
    public final Resources resources;

    public ResourceUriLoader(Resources resources, DataLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public final LoadData buildLoadData(Integer integer, int width, int height, LoadOptions options) {
        Uri uri = null;
        try {
            uri = Uri.parse("android.resource://" + this.resources.getResourcePackageName(integer)
                    + '/' + this.resources.getResourceTypeName(integer)
                    + '/' + this.resources.getResourceEntryName(integer));
        } catch (Resources.NotFoundException ignored) {
        }
        // An unknown id makes a Resources lookup throw NotFoundException, leaving uri null, so
        // null is returned instead of LoadData.
        return uri != null ? this.uriLoader.buildLoadData(uri, width, height, options) : null;

    }

    @Override
    public final boolean handles(Integer integer) {
        // Claims every id; ids that cannot be resolved are caught later, when buildLoadData
        // returns null.
        return true;
    }

    public static final class ResourceUriFactory implements DataLoaderFactory<Integer, Uri> {
        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final DataLoader<Integer, Uri> build(LoaderRegistry registry) {
            // Unlike the other factories, the delegate is UriLoaders.INSTANCE rather than a
            // registry lookup, and the registry argument is not used.
            return new ResourceUriLoader<>(this.resources, UriLoaders.INSTANCE);
        }

        @Override
        public final void teardown() {
        }
    }

    public static final class AssetDescriptorFactory implements DataLoaderFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public AssetDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final DataLoader<Integer, AssetFileDescriptor> build(LoaderRegistry registry) {
            // The registry supplies the registered Uri-to-AssetFileDescriptor loader; this loader
            // only rewrites the id into a Uri.
            return new ResourceUriLoader<>(this.resources, registry.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public final void teardown() {
        }
    }

    public static final class ParcelDescriptorFactory implements DataLoaderFactory<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ParcelDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final DataLoader<Integer, ParcelFileDescriptor> build(LoaderRegistry registry) {
            return new ResourceUriLoader<>(this.resources, registry.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public final void teardown() {
        }
    }

    public static final class ResourceStreamFactory implements DataLoaderFactory<Integer, InputStream> {

        public final Resources resources;

        public ResourceStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final void teardown() {

        }

        @Override
        public final DataLoader<Integer, InputStream> build(LoaderRegistry registry) {
            return new ResourceUriLoader<>(this.resources, registry.build(Uri.class, InputStream.class));
        }

    }
}
