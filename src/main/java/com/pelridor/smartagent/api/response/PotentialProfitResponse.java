package com.pelridor.smartagent.api.response;

import com.pelridor.smartagent.model.PotentialProfit;

import java.util.List;

import unnamed.GF;

/**
 * The field is named profits, while its annotation string is "potential_profits".
 */
public class PotentialProfitResponse {

  @GF("potential_profits")
  public List<PotentialProfit> profits;
}
