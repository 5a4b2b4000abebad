package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ai.cyvato.dub.bean.ModelTypeBean;

import java.util.List;

import org.junit.Test;

public class JsonHelpersTest {

    @Test
    public void parsesReplyIntoBeanList() {
        String reply = "{\"code\":\"0\",\"data\":[{\"id\":3,\"dis_type\":\"News\"},{\"id\":5,\"dis_type\":\"Story\"}]}";
        com.alibaba.fastjson.JSONObject json = JsonArrayParser.parseObject(reply);
        assertEquals(0, (int) JsonUtils.toInt(json.get("code")));
        assertNull(JsonUtils.toInteger(json.get("level")));
        List<ModelTypeBean> types = JsonArrayParser.parseList(json.getString("data"), ModelTypeBean.class);
        assertEquals(2, types.size());
        assertEquals("Story", types.get(1).dis_type);
        assertEquals(5, types.get(1).id);
    }
}
