package world.revl.revl.thirdparty;

import java.io.Serializable;

/**
 * Carries a Serializable through a Bundle inside this wrapper, so it comes back as its own class (a
 * Bundle would otherwise turn a Map or List subclass into a plain HashMap or ArrayList).
 */
public class SerializeWrapper<T extends Serializable> implements Serializable {

    private final T value;

    public SerializeWrapper(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
