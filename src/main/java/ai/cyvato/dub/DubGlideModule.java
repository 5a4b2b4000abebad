package ai.cyvato.dub;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty: Glide runs with AppGlideModule's defaults. GeneratedAppGlideModuleImpl applies it.
 */
public class DubGlideModule extends AppGlideModule {

}
