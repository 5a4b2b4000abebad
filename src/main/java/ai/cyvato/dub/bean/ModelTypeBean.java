/*
 * Serializable pair of an id and a dis_type string, with both fields kept from shrinking by @Keep.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ModelTypeBean implements Serializable {
    public int id;
    public String dis_type;
}
