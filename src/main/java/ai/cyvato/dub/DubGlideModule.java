package ai.cyvato.dub;

import glide.GlideModuleBase;

/**
 * Empty: all Glide setup comes from GlideModuleBase.
 */
public class DubGlideModule extends GlideModuleBase {

}
