/*
 * Fetches three picture constants by mark through ConstantDataManager and stores each value in a
 * static field when it arrives through onMarkFound. preloadPics requests the package picture at
 * once. Given a Handler, it posts the list and docker requests 100 and 200 milliseconds later;
 * without one, it requests all three at once. Each field keeps its last received value, and
 * onFailure changes nothing.
 */
package app.dub.callback;

import android.os.Handler;
import android.util.Log;
import android.view.View;

public class NoviceGiftManager implements ConstantDataManager.MarkCallback {
    public static volatile NoviceGiftManager instance = null;
    public interface Listener {
    }

    public static String packagePic;
    public static String listPic;
    public static String dockerPic;

    public static NoviceGiftManager getInstance() {
        if (instance == null) {
            synchronized (NoviceGiftManager.class) {
                if (instance == null) {
                    instance = new NoviceGiftManager();
                }
            }
        }
        return instance;
    }

    public void preloadPics(Handler handler) {
        requestPic("lucky_package_pic");
        if(handler!=null) {
            final PicTask listTask = new PicTask(this, 0);
            handler.postDelayed(listTask, 100l);
            final PicTask dockerTask = new PicTask(this, 1);
            handler.postDelayed(dockerTask, 200l);
        }else{
            requestPic("lucky_list_pic");
            requestPic("lucky_docker_pic");
        }
    }

    /**
     * Asks for the gifts on offer (log "queryAllGifts"); the reply reaches the listener through
     * ResponseTask case 2, posted to view.
     */
    public void queryAllGifts(View view, Listener listener) {
        HttpClient.getInstance().get("https://tts.dubbing.example/api/gift_list", new NoviceGiftQueryCallback(view, listener));
    }

    /**
     * Passes no owner and this manager as the receiver, so the reply comes back to onMarkFound.
     */
    public void requestPic(String mark){
        ConstantDataManager.getInstance().getConstantByType(mark,null,this,false);
    }

    /**
     * Posted by preloadPics; type 0 requests the list picture, 1 the docker picture, and any other
     * value does nothing.
     */
    private class PicTask implements Runnable {
        private int type;
        private NoviceGiftManager ref;

        public PicTask(NoviceGiftManager ref, int type) {
            this.ref = ref;
            this.type = type;
        }

        @Override
        public void run() {
            if (type == 0) {
                ConstantDataManager.getInstance().getConstantByType("lucky_list_pic",null,ref,false);
            }else if(type == 1){
                ConstantDataManager.getInstance().getConstantByType("lucky_docker_pic",null,ref,false);
            }
        }
    }

    @Override
    public void onMarkFound(String value, String mark) {
        Log.i("NoviceGiftManager", "constantStringCallback: "+mark+" -> " + value);
        if("lucky_package_pic".equalsIgnoreCase(mark)){
            packagePic = value;
        }else if("lucky_list_pic".equalsIgnoreCase(mark)){
            listPic = value;
        }else if("lucky_docker_pic".equalsIgnoreCase(mark)){
            dockerPic = value;
        }
    }
    @Override
    public void onFailure() {

    }
}
