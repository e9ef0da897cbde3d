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
  protected String d(String model, int width, int height, Options options) {
    return model.replaceAll("(?<!(http:|https:))//","/")
            .replaceFirst("http://","https://");
  }

  @Override
  protected Headers c(String model, int width, int height, Options options) {
    return Headers.a;
  }

  @Override
  public boolean a(String model) {
    return true;
  }

  /**
   * Each loader this factory builds wraps the GlideUrl to InputStream loader taken from the
   * multi-factory, so the OkHttp loader set up in JmGlideModule does the fetching.
   */
  public static final class Factory implements ModelLoaderFactory<String, InputStream> {
    @Override
    public ModelLoader<String, InputStream> a(MultiModelLoaderFactory multiFactory) {
      return new StringUrlLoader(multiFactory.a(GlideUrl.class, InputStream.class));
    }

    @Override public void a() {}
  }
}
