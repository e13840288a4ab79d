/*
 * Gson target that reads the pq_data array into a list of PQData.
 */
package com.pelridor.smartagent.api.response;

import com.pelridor.smartagent.model.PQData;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PQDataResponse {

  @SerializedName("pq_data")
  public List<PQData> pqData;
}
