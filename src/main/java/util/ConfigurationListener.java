package util;

import app.host.HostEventListener;

// Called with the new Configuration when the host's configuration changes.
public interface ConfigurationListener extends HostEventListener {
}
