// Stand-in for Google Play services common: Api, the token handed to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
        }
    }

    public Api() {
    }
}
