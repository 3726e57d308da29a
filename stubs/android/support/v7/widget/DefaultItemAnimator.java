// Stand-in for the support library's android.support.v7.widget.DefaultItemAnimator: RecyclerView's
// stand-in does not animate rows.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
