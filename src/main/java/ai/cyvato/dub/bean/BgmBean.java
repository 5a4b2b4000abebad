/*
 * Serializable case record with audit fields and a delete flag, plus title, category, time,
 * number, URL, content, model id and TtsCaseCaseID; @Keep stops shrinking from renaming or
 * removing these fields.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BgmBean implements Serializable {

    public String CreateBy;
    public String CreateTime;
    public String UpdateBy;
    public String UpdateTime;
    public String IsDelete;
    public int CaseID;
    public String CaseTitle;
    public String CaseCategory;
    public String CaseTime;
    public String CaseNum;
    public String CaseURL;
    public String CaseContent;
    public int ModelID;
    public String TtsCaseCaseID;
}
