/*
 * Plain holder for a titled mark entry with audit fields and two spare strings, Backup1 and
 * Backup2.
 */
package ai.cyvato.dub.bean;

public class ConstantMarkBean {

    public int ID;
    public String CreateTime;
    public String CreateBy;
    public String UpdateTime;
    public String UpdateBy;
    public String MarkTitle;
    public String MarkContent;
    public String Backup1;
    public String Backup2;
}
