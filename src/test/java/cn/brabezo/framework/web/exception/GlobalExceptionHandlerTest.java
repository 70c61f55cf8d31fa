/*
 * Drives the example endpoints through MockMvc and checks the JSON body the application's
 * exception handling writes: code, message and, for unexpected errors, sourseException. Each test
 * asserts body fields only, never the HTTP status.
 */
package cn.brabezo.framework.web.exception;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class GlobalExceptionHandlerTest {
    @Autowired
    private MockMvc mvc;

    @Test
    void serviceExceptionKeepsItsCodeUnlessEmptyOrZero() throws Exception {
        mvc.perform(get("/service?code=E404"))
                .andExpect(jsonPath("$.code").value("E404"))
                .andExpect(jsonPath("$.message").value("订单不存在"));
        // A code of "0", or an empty code, is expected to come back as "-1" instead of the thrown
        // value.
        mvc.perform(get("/service?code=0")).andExpect(jsonPath("$.code").value("-1"));
        mvc.perform(get("/service?code=")).andExpect(jsonPath("$.code").value("-1"));
    }

    @Test
    void baseExceptionKeepsItsCode() throws Exception {
        mvc.perform(get("/base?code=E400"))
                .andExpect(jsonPath("$.code").value("E400"))
                .andExpect(jsonPath("$.message").value("参数错误"));
    }

    @Test
    void failedUploadGivesUploadMessage() throws Exception {
        // No file is attached, so the request cannot supply the upload parameter, and the
        // upload-failure message with code -1 is expected.
        mvc.perform(post("/upload"))
                .andExpect(jsonPath("$.code").value("-1"))
                .andExpect(jsonPath("$.message").value("上传文件失败,请重新尝试"));
    }

    @Test
    void otherExceptionGivesBusyMessageAndSource() throws Exception {
        // 1 / 0 throws ArithmeticException, and its message "/ by zero" is expected in
        // sourseException while code and message are generic.
        mvc.perform(get("/divide?a=1&b=0"))
                .andExpect(jsonPath("$.code").value("-1"))
                .andExpect(jsonPath("$.message").value("系统繁忙，请稍后尝试"))
                .andExpect(jsonPath("$.sourseException").value("/ by zero"));
    }
}
