package com.zenvitor.app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

public class StringUrlLoader extends BaseGlideUrlLoader<String> {

  public StringUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
    super(concreteLoader);
  }

  @Override
  protected String getUrl(String model, int width, int height, Options options) {
    return model.replaceAll("(?<!(http:|https:))//","/")
            .replaceFirst("http://","https://");
  }

  @Override
  protected Headers getHeaders(String model, int width, int height, Options options) {
    return Headers.DEFAULT;
  }

  @Override
  public boolean handles(String model) {
    // Because this loader claims every String and JmGlideModule prepends it, Glide's other String
    // loaders are tried only after this one.
    return true;
  }

  public static final class Factory implements ModelLoaderFactory<String, InputStream> {
    @Override
    public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new StringUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override public void teardown() {}
  }
}
