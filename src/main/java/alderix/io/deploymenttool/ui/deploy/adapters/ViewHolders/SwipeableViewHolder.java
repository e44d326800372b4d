/*
 * Turns a list row into a horizontal drawer: a content view sits over a left and a right action
 * view in a FrameLayout, and a swipe on the content slides it to reveal one side. This holder is
 * the content view's touch listener. It records where a press starts and, on release, picks a
 * target X and animates the content there. Drawer state is never stored; it is read from the
 * content's X, where zero is closed, positive shows the left actions and negative shows the right
 * ones. An optional callback hears the target state of each accepted release.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeableViewHolder<LeftActionViewHolder extends SwipeableViewHolder.ViewHolder, RightActionViewHolder extends SwipeableViewHolder.ViewHolder, ContentViewHolder extends SwipeableViewHolder.ViewHolder> extends RecyclerView.ViewHolder implements View.OnTouchListener {
    private ContentViewHolder contentViewHolder;
    private LeftActionViewHolder leftActionViewHolder;
    private RightActionViewHolder rightActionViewHolder;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, subtracted from the release point to get the
     * swipe distance.
     */
    private float dX;
    private float dY;
    /**
     * Set on down and cleared on release, so an up or cancel with no recorded down is ignored.
     */
    private boolean hasTouchedDown;
    private SwipeViewHolderCallBack callBack;

    public SwipeableViewHolder(View itemView, ContentViewHolder contentView, LeftActionViewHolder leftActionView, RightActionViewHolder rightActionView, SwipeViewHolderCallBack callBack) {
        super(itemView);
        this.contentViewHolder = contentView;
        // Only the content view gets the listener, so swipes start on the content and not on the
        // action views behind it.
        this.contentViewHolder.getMainView().setOnTouchListener(this);
        this.leftActionViewHolder = leftActionView;
        this.rightActionViewHolder = rightActionView;
        this.callBack = callBack;
        reset(DrawerState.Closed);
    }

    public ContentViewHolder getContentViewHolder() {
        return contentViewHolder;
    }

    public LeftActionViewHolder getLeftActionViewHolder() {
        return leftActionViewHolder;
    }

    public RightActionViewHolder getRightActionViewHolder() {
        return rightActionViewHolder;
    }

    /**
     * Slide limit toward the left, which reveals the right actions: the right action view's width,
     * capped at the content width minus 25 so a strip of content stays visible. A 400-wide content
     * with a 120-wide action gives 120; a 100-wide content gives 75.
     */
    private float getMaxMoveLeft(){
        return Math.min(contentViewHolder.getMainView().getWidth()-25, rightActionViewHolder.getMainView().getWidth());
    }

    private float getMaxMoveRight(){
        return Math.min(contentViewHolder.getMainView().getWidth()-25, leftActionViewHolder.getMainView().getWidth());
    }

    /**
     * Jumps the content, without animation, to the X for the given state and shows only the side
     * that state reveals; any other state closes. It also pins the action views left and right
     * through their FrameLayout.LayoutParams, which must be of that type.
     */
    public void reset(DrawerState state) {
        View contentView = contentViewHolder.getMainView();
        View leftView = leftActionViewHolder.getMainView();
        View rightView = rightActionViewHolder.getMainView();

        ((FrameLayout.LayoutParams) leftView.getLayoutParams()).gravity = Gravity.LEFT;
        ((FrameLayout.LayoutParams) rightView.getLayoutParams()).gravity = Gravity.RIGHT;

        float x;
        switch (state) {
            case LeftOpen:
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.INVISIBLE);
                x = getMaxMoveRight();
                contentView.setX(x);
                break;
            case RightOpen:
                leftView.setVisibility(View.INVISIBLE);
                rightView.setVisibility(View.VISIBLE);
                x = -1 * getMaxMoveLeft();
                contentView.setX(x);
                break;
            default:
                leftView.setVisibility(View.INVISIBLE);
                rightView.setVisibility(View.INVISIBLE);
                contentView.setX(0);
                break;
        }
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Changes visibility only when it differs, then applies the same value again on the view's
     * next queued run via post.
     */
    private void setVisibility(final View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Because the state is derived from X, it also reads a drawer mid-animation, and any non-zero
     * X counts as open.
     */
    public DrawerState getDrawerState(){
        float x = contentViewHolder.getMainView().getX();
        return x == 0 ? DrawerState.Closed : (x > 0 ? DrawerState.LeftOpen : DrawerState.RightOpen);
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // Only down, up and cancel are handled; every other action, moves included, returns false,
        // so the content does not follow the finger and moves only on release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasTouchedDown = true;
                dX = event.getRawX();
                dY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!hasTouchedDown) {
                    break;
                }
                hasTouchedDown = false;
                float moveTo;
                moveTo = event.getRawX() - dX;
                boolean hasYMoved = event.getRawY() - dY != 0;
                // A release is accepted when the finger did not move vertically, or when
                // horizontal travel reaches a tenth of the content width. At width 400 the limit
                // is 40, so a 30-pixel drag with vertical drift reaches the break and changes
                // nothing.
                if (!hasYMoved || Math.abs(moveTo) >= 0.10 * v.getWidth()) {
                    float x = 0;
                    // Only a closed drawer opens; an open one snaps back to closed
                    if(v.getX() == 0){
                        if (moveTo > 0) {
                            setVisibility(rightActionViewHolder.getMainView(), View.INVISIBLE);
                            setVisibility(leftActionViewHolder.getMainView(), View.VISIBLE);
                            x = getMaxMoveRight();
                        }
                        if (moveTo < 0) {
                            setVisibility(rightActionViewHolder.getMainView(), View.VISIBLE);
                            setVisibility(leftActionViewHolder.getMainView(), View.INVISIBLE);
                            x = -1 * getMaxMoveLeft();
                        }
                    }


                    // The callback gets the target state before the animation starts.
                    if(callBack != null){
                        callBack.didOpenDrawer(this, x == 0 ? DrawerState.Closed : (x > 0 ? DrawerState.LeftOpen : DrawerState.RightOpen));
                    }

                    final float finalX = x;
                    v.animate().setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // On a close, both action views are hidden only once the content has
                            // slid back over them.
                            if(finalX == 0){
                                setVisibility(rightActionViewHolder.getMainView(), View.INVISIBLE);
                                setVisibility(leftActionViewHolder.getMainView(), View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                            .x(x)
                            .setDuration(330)
                            .start();
                    return true;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    public interface SwipeViewHolderCallBack{
        void didOpenDrawer(SwipeableViewHolder viewHolder, DrawerState state);
    }

    public interface ViewHolder{
        View getMainView();
    }

    public enum DrawerState{
        Closed,
        LeftOpen,
        RightOpen
    }
}
