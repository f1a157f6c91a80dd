/*
 * Tries to serve a load from the disk cache. For each source key and each resource class that has
 * a decode and transcode path, it builds a disk key, looks for a cached file, and starts the first
 * model loader whose fetcher can be loaded. The cursor fields sourceIndex, resultIndex,
 * modelLoaders and modelLoaderIndex persist between calls to isCancelled, so each call resumes
 * where the last one stopped. Fetch results come back through onDataReady or onLoadFailed, and
 * both go to the callback marked as resource disk cache data.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class DiskCacheLoadGenerator implements Cancelable, Fetcher.Callback<Object> {
    public final LoadHelper<?> helper;
    public int sourceIndex;

    @Override
    public final void cancel() {
        // Cancels only the fetch currently in loadData. Because loadData is volatile, a cancel
        // from another thread sees the fetch most recently assigned.
        final SourceLoader.LoadData<?> loadData = this.loadData;
        if (loadData != null) {
            loadData.fetcher.cancel();
        }
    }

    public final Cancelable.Callback callback;
    public List<SourceLoader<File, ?>> modelLoaders;
    public DiskResourceKey cacheKey;
    public volatile SourceLoader.LoadData<?> loadData;
    /**
     * Starts at -1 so the first increment in isCancelled selects resource class 0.
     */
    public int resultIndex = -1;
    public SourceKey currentKey;
    public int modelLoaderIndex;
    public File cacheFile;

    @Override
    public final boolean isCancelled() {
        final LoadHelper<?> helper = this.helper;
        // With no source keys there is nothing to look up, so it returns false at once.
        final List<SourceKey> keys = helper.getCacheKeys();
        if (keys.isEmpty()) {
            return false;
        }
        final LoaderRegistry registry = helper.context.registry;
        final Class<?> modelClass = helper.model.getClass();
        final Class<?> resourceClass = helper.resourceClass;
        final Class<?> transcodeClass = helper.transcodeClass;
        final ClassListCache cache = registry.loadPathCache;
        // The shared key is taken out with getAndSet(null), so two callers never change the same
        // instance; it is put back after the lookup.
        MultiClassKey key = (MultiClassKey) ((AtomicReference) cache.keyRef).getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(modelClass, resourceClass, transcodeClass);
        } else {
            key.set(modelClass, resourceClass, transcodeClass);
        }
        List cached;
        synchronized ((KeyedMap) cache.cache) {
            cached = (List) ((KeyedMap) cache.cache).getOrDefault(key, null);
        }
        ((AtomicReference) cache.keyRef).set(key);
        List emptyList = cached;
        // On a cache miss, it collects each resource class that some data class of the model can
        // decode to and that can also be transcoded to the target class, without duplicates. It
        // then stores the unmodifiable list under a new key, so the pooled key is never kept in
        // the map.
        if (cached == null) {
            emptyList = new ArrayList();
            final ModelLoaderTable table = registry.modelLoaderTable;
            final List dataClasses;
            synchronized (table) {
                dataClasses = table.factory.getDataClasses(modelClass);
            }
            for (final Class<?> dataClass : (List<Class<?>>) dataClasses) {
                for (final Class<?> candidate : (List<Class<?>>) registry.decoderRegistry.getResourceClasses(dataClass, resourceClass)) {
                    if (!((List<?>) registry.transcoderRegistry.getTranscodeClasses(candidate, transcodeClass)).isEmpty()) {
                        if (!emptyList.contains(candidate)) {
                            emptyList.add(candidate);
                        }
                    }
                }
            }
            final ClassListCache cache2 = registry.loadPathCache;
            final List<Class<?>> unmodifiableList = Collections.unmodifiableList(emptyList);
            synchronized ((KeyedMap) cache2.cache) {
                ((KeyedMap) cache2.cache).put(new MultiClassKey(modelClass, resourceClass, transcodeClass), unmodifiableList);
            }
        }
        List<Class<?>> list2 = emptyList;
        // If no class path exists, a File target just yields false and any other target throws
        // IllegalStateException.
        if (emptyList.isEmpty()) {
            if (!File.class.equals(helper.transcodeClass)) {
                throw new IllegalStateException(StringBuilders.start("Failed to find any load path from ").append(helper.model.getClass()).append(" to ").append(helper.transcodeClass).toString());
            }
            return false;
        }
        // Advances the cursor until a cached file with loaders is found. For example, with 2 keys
        // and 3 classes, resultIndex runs 0, 1, 2 under sourceIndex 0, then wraps to 0 under
        // sourceIndex 1. Once sourceIndex reaches 2, the method returns false.
        while (true) {
            final List<SourceLoader<File, ?>> modelLoaders = this.modelLoaders;
            if (modelLoaders != null && modelLoaderIndex < modelLoaders.size()) {
                break;
            }
            ++resultIndex;

            if (resultIndex >= list2.size()) {
                ++sourceIndex;
                if (sourceIndex >= keys.size()) {
                    return false;
                }
                resultIndex = 0;
            }

            final SourceKey currentKey = keys.get(sourceIndex);
            final Class clazz = (Class) list2.get(resultIndex);
            final ResourceTransform transformation = helper.getTransformation(clazz);
            cacheKey = new DiskResourceKey(helper.context.arrayPool, currentKey, helper.signature, helper.width, helper.height, transformation, clazz, helper.options);

            cacheFile = helper.getDiskCache().get(cacheKey);
            // Only a hit replaces the loader list and resets its index. On a miss, the old list
            // stays exhausted and the loop moves on to the next class.
            if (cacheFile != null) {
                this.currentKey = currentKey;

                this.modelLoaders = helper.context.registry.getModelLoaders(cacheFile);

                modelLoaderIndex = 0;
            }
        }
        loadData = null;
        boolean b = false;
        // Tries the current file's remaining loaders in order, incrementing modelLoaderIndex
        // before each try so a later call resumes after it. It returns true once a fetch starts.
        // It returns false if this file's loaders run out; the next call then moves to the next
        // class.
        while (!b) {
            if (modelLoaderIndex >= modelLoaders.size()) {
                break;
            }
            final SourceLoader<File, ?> o = modelLoaders.get(modelLoaderIndex++);
            final File file = cacheFile;
            loadData = o.buildLoadData(file, helper.width, helper.height, helper.options);
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                final SourceLoader.LoadData<?> loadData2 = loadData;
                loadData2.fetcher.loadData(helper.priority, this);
                b = true;
            }
        }
        return b;
    }

    @Override
    public final void onLoadFailed(final Exception ex) {
        // Reads loadData, so this relies on the fetch started in isCancelled still being the
        // current one.
        callback.onFetchFailed(cacheKey, ex, loadData.fetcher, DataOrigin.RESOURCE_DISK_CACHE);
    }

    public DiskCacheLoadGenerator(final LoadHelper<?> helper, final Cancelable.Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onDataReady(final Object o) {
        // Reports currentKey as the source key and cacheKey as the original key of the data.
        callback.onFetchReady(currentKey, o, loadData.fetcher, DataOrigin.RESOURCE_DISK_CACHE, cacheKey);
    }

}
