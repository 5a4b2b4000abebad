/*
 * Loads a class by name through reflection, builds it with its no-argument declared constructor
 * and returns it as a GlideModule. Every failure becomes an unchecked exception.
 */
package glide;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {



  @SuppressWarnings({"deprecation", "unchecked", "TryWithIdenticalCatches"})
  public static GlideModule instantiateModule(String className) {
    Class<GlideModule> clazz;
    try {
      // The unchecked cast verifies nothing, so the instanceof check below is the real type test.
      clazz = (Class<GlideModule>) Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    Object module = null;
    try {
      // getDeclaredConstructor also finds non-public constructors, but newInstance on an
      // inaccessible one raises IllegalAccessException.
      Constructor<GlideModule> constructor = clazz.getDeclaredConstructor();
      module = constructor.newInstance();
    } catch (InstantiationException e) {
      throwInstantiationError(clazz, e);
    } catch (IllegalAccessException e) {
      throwInstantiationError(clazz, e);
    } catch (NoSuchMethodException e) {
      throwInstantiationError(clazz, e);
    } catch (InvocationTargetException e) {
      throwInstantiationError(clazz, e);
    }
    // Rejects classes that do not implement GlideModule. It also covers the null the compiler
    // still sees after the catch blocks.
    if (!(module instanceof GlideModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    return (GlideModule) module;
  }

  public static void throwInstantiationError(Class<?> clazz, Exception e) {
    // Always throws, wrapping the cause with the class named in the message.
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }

}
