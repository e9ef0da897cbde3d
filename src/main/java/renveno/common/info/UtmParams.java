package renveno.common.info;

import org.apache.commons.lang3.g_2;

/**
 * Builds a utm query fragment from whichever fields pass the g_2.e check.
 */
public class UtmParams {
  public String source, campaign, medium, content, design;

  @Override
  public String toString() {
    // Pairs are appended in this fixed order, with nothing placed between them.
    StringBuilder output = new StringBuilder();

    if (g_2.e(source)) {
      output.append("utm_source");
      output.append("=");
      output.append(source);
    }

    if (g_2.e(campaign)) {
      output.append("utm_campaign");
      output.append("=");
      output.append(campaign);
    }

    if(g_2.e(medium)) {
      output.append("utm_medium");
      output.append("=");
      output.append(medium);
    }

    if(g_2.e(content)) {
      output.append("utm_content");
      output.append("=");
      output.append(content);
    }

    if (g_2.e(design)) {
      output.append("utm_design");
      output.append("=");
      output.append(design);
    }

    return output.toString();
  }
}
