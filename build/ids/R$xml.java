/*
 * Holds seven consecutive int constants, 2131820544 through 2131820550, in a final class with a
 * private constructor. Like R$string's fields, they are inlined into the classes that read them.
 */
package ai.cyvato.dub;

public final class R$xml {
  private R$xml() {}

  public static final int file_paths = 2131820544;

  public static final int network_security_config = 2131820545;

  public static final int standalone_badge = 2131820546;

  public static final int standalone_badge_gravity_bottom_end = 2131820547;

  public static final int standalone_badge_gravity_bottom_start = 2131820548;

  public static final int standalone_badge_gravity_top_start = 2131820549;

  public static final int standalone_badge_offset = 2131820550;
}
