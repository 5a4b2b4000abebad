/*
 * Sequential set: disappearing views fade out, then bounds changes animate, then appearing views
 * fade in. Each step starts after the previous one finishes.
 */
package app.transition.compat;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

/* 切换场景 */
public class SceneTransitionSet extends TransitionSet {
  public SceneTransitionSet() {
    setOrdering(ORDERING_SEQUENTIAL);
    addTransition(new Fade(Fade.OUT))
        .addTransition(new ChangeBounds())
        .addTransition(new Fade(Fade.IN));
  }
}
