/*
 * Wraps a required non-null File as a Glide Resource. get returns that file, getResourceClass
 * returns its runtime class, getSize always reports 1, and recycle does nothing.
 */
package app.data.file;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

public class FileDataSource implements Resource {
    public final Object data;

    public FileDataSource(File file) {
      this.data = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public final Object get() {
      return this.data;
    }

    @Override
    public Class getResourceClass() {
      return this.data.getClass();
    }

    @Override
    public final int getSize() {
      return 1;
    }

    @Override
    public void recycle() {
    }
  }
