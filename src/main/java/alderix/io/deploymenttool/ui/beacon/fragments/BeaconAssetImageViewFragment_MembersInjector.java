/*
 * Dagger members injector that fills the fragment's picasso field from a Provider. injectMembers
 * rejects a null fragment first. The static injectPicasso makes the same assignment without that
 * check.
 */
package alderix.io.deploymenttool.ui.beacon.fragments;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeaconAssetImageViewFragment_MembersInjector
    implements MembersInjector<BeaconAssetImageViewFragment> {
  private final Provider<Picasso> picassoProvider;

  public BeaconAssetImageViewFragment_MembersInjector(Provider<Picasso> picassoProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails at the
    // first injection.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<BeaconAssetImageViewFragment> create(
      Provider<Picasso> picassoProvider) {
    return new BeaconAssetImageViewFragment_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(BeaconAssetImageViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so its binding decides whether fragments
    // share one Picasso.
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(
      BeaconAssetImageViewFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
