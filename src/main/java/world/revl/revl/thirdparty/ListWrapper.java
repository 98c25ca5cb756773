package world.revl.revl.thirdparty;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a list through a Bundle as one Serializable, so it comes back as the same list class
 * (a Bundle would otherwise turn any List into an ArrayList).
 */
public class ListWrapper<T> implements Serializable {

    private final List<T> list;

    public ListWrapper(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
