/*
 * Joins the non-blank UTM fields into a query fragment such as "utm_source=a&utm_medium=m", with
 * keys in a fixed order and values appended unencoded.
 */
package renveno.common.info;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds a utm query fragment from whichever fields pass the StringUtils.isNotBlank check.
 */
public class UtmParams {
  public String source, campaign, medium, content, design;

  /**
   * Blank fields are skipped entirely, so all blank fields give "".
   */
  @Override
  public String toString() {
    // Pairs are appended in this fixed order, joined with '&'.
    StringBuilder output = new StringBuilder();

    if (StringUtils.isNotBlank(source)) {
      output.append("utm_source");
      output.append("=");
      output.append(source);
    }

    if (StringUtils.isNotBlank(campaign)) {
      // The '&' is added only once something has been written, so the first present field never
      // gets a leading separator: campaign alone gives "utm_campaign=x".
      if (output.length() > 0) output.append("&");
      output.append("utm_campaign");
      output.append("=");
      output.append(campaign);
    }

    if(StringUtils.isNotBlank(medium)) {
      if (output.length() > 0) output.append("&");
      output.append("utm_medium");
      output.append("=");
      output.append(medium);
    }

    if(StringUtils.isNotBlank(content)) {
      if (output.length() > 0) output.append("&");
      output.append("utm_content");
      output.append("=");
      output.append(content);
    }

    if (StringUtils.isNotBlank(design)) {
      if (output.length() > 0) output.append("&");
      output.append("utm_design");
      output.append("=");
      output.append(design);
    }

    return output.toString();
  }
}
