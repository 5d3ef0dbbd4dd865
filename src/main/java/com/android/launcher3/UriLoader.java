/*
 * Lets Glide load http and https Uri models. handles() accepts a Uri only when its scheme is in
 * SCHEMES, and buildLoadData turns the Uri's string form into a GlideUrl for the delegate loader.
 * Factory takes that delegate from the registry's GlideUrl-to-InputStream loader, giving a
 * Uri-to-InputStream loader.
 */
package com.android.launcher3;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads http and https Uris by passing them as url models to a delegate loader.
 *
 * @param <Data> The type of data that the delegate loader will load.
 */
public class UriLoader<Data> implements ModelLoader {

    public final ModelLoader<GlideUrl, Data> modelLoader;

    public UriLoader(ModelLoader<GlideUrl, Data> modelLoader) {
        this.modelLoader = modelLoader;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int w, int h, Options options) {
        // The raw ModelLoader type passes models as Object, so a non-Uri model fails this cast.
        Uri uri = (Uri) model;
        return modelLoader.buildLoadData(new GlideUrl(uri.toString()), w, h, options);
    }

    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * A Uri with scheme "https" is handled; "content" or "file" is not, and a Uri without a scheme
     * gives null, which is not in the set.
     */
    public static final Set<String> SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            return new UriLoader<>(registry.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
