/*
 * Gson target that reads the potential_profits array into a list of PotentialProfit entries.
 */
package com.pelridor.smartagent.api.response;

import com.pelridor.smartagent.model.PotentialProfit;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PotentialProfitResponse {

  @SerializedName("potential_profits")
  public List<PotentialProfit> profits;
}
