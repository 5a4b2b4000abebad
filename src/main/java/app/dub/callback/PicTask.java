/*
 * Asks the NoviceGiftManager for a picture by key: type 0 requests lucky_list_pic, and every other
 * type requests lucky_docker_pic.
 */
package app.dub.callback;

public final class PicTask implements Runnable {
    public final int type;
    public final NoviceGiftManager manager;

    public PicTask(NoviceGiftManager noviceGiftManager, int type) {
        this.type = type;
        this.manager = noviceGiftManager;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.manager.requestPic("lucky_list_pic");
                return;
            default:
                this.manager.requestPic("lucky_docker_pic");
                return;
        }
    }
}
