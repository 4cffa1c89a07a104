/*
 * Reads the whole body of an HTTP response into one string with FileUtils.readFileContent and
 * wraps it in a BasicResponse tagged 3; UserAgreementManager installs it as the operator of its
 * agreement download request.
 */
package com.evrotia.kittyplay.useragreement;

import com.gau.utils.net.operator.IHttpOperator;
import com.gau.utils.net.request.THttpRequest;
import com.gau.utils.net.response.BasicResponse;
import com.gau.utils.net.response.IResponse;
import com.evrotia.kittyplay.utils.FileUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * 
 * 文本回调Operator
 * 
 *
 */
public class TextDataOperator implements IHttpOperator {
	
	@Override
	public IResponse operateHttpResponse(THttpRequest request, HttpResponse response)
			throws IllegalStateException, IOException {
		String content = FileUtils.readFileContent(response.getEntity().getContent());
		BasicResponse basicResponse = new BasicResponse(3, content);
		return basicResponse;
	}

}
