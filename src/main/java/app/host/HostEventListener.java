package app.host;

// Called with the new value of a host event: a Configuration, a mode flag or a trim level.
public interface HostEventListener {
    void accept(Object value);
}
