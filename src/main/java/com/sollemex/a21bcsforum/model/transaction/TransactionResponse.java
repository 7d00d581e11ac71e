package com.sollemex.a21bcsforum.model.transaction;

import com.sollemex.a21bcsforum.model.StatusResponse;

/**
 * The answer to creating a transaction: a status, like StatusResponse.
 */
public class TransactionResponse extends StatusResponse {
}
