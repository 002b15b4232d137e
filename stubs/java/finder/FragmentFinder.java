// Stand-in for QMUI arch's first-fragment finder (com.qmuiteam:arch is not served): maps the ids an activity
// is started with to the fragment classes it opens first.
package finder;

import app.fragment.QmuiFragment;

public interface FragmentFinder {
    Class<? extends QmuiFragment> getFragmentClassById(int id);

    int getIdByFragmentClass(Class<? extends QmuiFragment> cls);
}
