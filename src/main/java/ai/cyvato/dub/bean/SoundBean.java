/*
 * Serializable voice entry: id and parent id, speaker, display name, image and audition URLs,
 * fee_type and dis_type. It also holds text attributes (caps, tags, desc, scenes, features,
 * introduction, style) and a cases list.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SoundBean implements Serializable {

    public int id;
    public int parent;
    public String speaker;
    public String display;
    public String img_url;
    public String audition_url;
    public String fee_type;
    public String dis_type;
    public String caps;
    public String tags;
    public String desc;
    public String scenes;
    public String features;
    public String introduction;
    public String style;
    /**
     * This is a raw List, so the type of its elements is not checked at compile time.
     */
    public List cases;

    /**
     * Prints every field and quotes the strings, so a null speaker shows as speaker='null'; cases
     * is printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "SoundBean{" +
                "id=" + id +
                ", parent=" + parent +
                ", speaker='" + speaker + '\'' +
                ", display='" + display + '\'' +
                ", img_url='" + img_url + '\'' +
                ", audition_url='" + audition_url + '\'' +
                ", fee_type='" + fee_type + '\'' +
                ", dis_type='" + dis_type + '\'' +
                ", caps='" + caps + '\'' +
                ", tags='" + tags + '\'' +
                ", desc='" + desc + '\'' +
                ", scenes='" + scenes + '\'' +
                ", features='" + features + '\'' +
                ", introduction='" + introduction + '\'' +
                ", style='" + style + '\'' +
                ", cases=" + cases +
                '}';
    }
}
