/*
 * Marker interface with no methods, implemented by DcReporter.
 */
package com.zenvitor.app.module.search.report;

public interface ReportService {
}
