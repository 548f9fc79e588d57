package providers;

// Gives picture-in-picture mode callbacks.
public interface OnPictureInPictureModeChangedProvider {
}
