/*
 * Declares a teaching screen that adds nothing to BaseActivity.
 */
package ai.cyvato.dub.ui.activity.mine;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

public class MineTeachActivity extends BaseActivity {
}
