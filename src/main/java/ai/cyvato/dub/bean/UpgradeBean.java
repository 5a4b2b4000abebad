/*
 * Serializable upgrade record: a version string, a URL, a force flag and feature text.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UpgradeBean implements Serializable {

    public String version;
    public String url;
    public boolean force;
    public String feature;
}
