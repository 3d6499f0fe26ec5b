// Stand-in for OpenIAB's billing result: a store response code, 0 for success.
package org.onepf.oms.appstore.googleUtils;

public class IabResult {
	private final int response;

	public IabResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
